/*
 * Holds one cell of the month grid: the day text, the sub-label under it, its background colour,
 * and flags for a note and for today. CalendarAdapter builds and marks these cells; noteColor
 * stays 0 until a note sets it, and both flags start false.
 */
package com.obvevan.calendar;

public class CalendarDay {
    private String dayText;
    private String subText;
    private int color;
    private boolean noted;
    private boolean selected;
    private int noteColor;

    public CalendarDay(String dayText, String subText, String note, int color) {
        this.dayText = dayText;
        this.subText = subText;
        this.color = color;
        this.noted = false;
        this.selected = false;
    }

    public int getNoteColor() {
        return noteColor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setNoteColor(int noteColor) {
        this.noteColor = noteColor;
    }

    public String getSubText() {
        return subText;
    }

    public void setNoted(boolean noted) {
        this.noted = noted;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getDayText() {
        return dayText;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isNoted() {
        return noted;
    }
}
