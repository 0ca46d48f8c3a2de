package com.obvevan.calendar;

import java.util.List;

/**
 * What the month pages read from the note store: a month's notes and the days that have one.
 */
public interface NoteReader {
    List<Note> getNotesForMonth(int month, int year);

    /**
     * One label per day of that month that has a note.
     */
    List<DayLabel> getDayLabelsForMonth(int month, int year);
}
