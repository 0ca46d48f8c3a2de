/*
 * Builds MainActivity under Robolectric, stores one note on 12 December 2026, sets today to 13
 * December 2026, then builds the month grid for December 2026 and checks each cell's colour and
 * flags through the grid's DayAdapter.
 */
package com.obvevan.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.obvevan.calendar.rusia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How a day cell of the month grid is coloured: red and gray days, today, and days with a note.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    @Test
    public void redGrayTodayAndNotedCells() {
        // Setting MainActivity up runs onCreate, which writes today's real date into
        // CalendarSettings, so today is overwritten after it; in the other order the grid would
        // mark the real date.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Note note = new Note();
        note.setDay(12);
        note.setMonth(11);
        note.setYear(2026);
        note.setBackgroundColor(0xff27ae60);
        // The list given to the adapter below is empty, so the noted state expected on day 12 has
        // to come from this stored row.
        new NoteDatabase(main).insertNote(note);
        CalendarSettings.todayMonth = 11;
        CalendarSettings.todayYear = 2026;
        CalendarSettings.todayDay = 13;

        // Page index 2025*12+11 follows the (year-1)*12+month rule: year 2026 and month 11, which
        // is December, since months count from 0.
        CalendarAdapter adapter = new CalendarAdapter(new ArrayList<Note>(), 2025 * 12 + 11, main);
        adapter.setRedDays(new String[]{"25", "26"});
        adapter.setGrayDays(new String[]{"26"});
        adapter.onCreateViewHolder(new FrameLayout(main), 0);
        GridView grid = adapter.getCalendarView().getRootView().findViewById(R.id.gridView);
        DayAdapter days = (DayAdapter) grid.getAdapter();
        List<String> texts = new ArrayList<>();
        // Cell positions depend on the weekday header row and on the month's first weekday, so
        // days are found by their text.
        for (CalendarDay cell : days.getDays()) texts.add(cell.getDayText());

        CalendarDay red = days.getDays().get(texts.indexOf("25"));
        assertEquals(CalendarConstants.accentColors[0], red.getColor());
        // A day in both lists ends up gray.
        assertEquals(-3124063, days.getDays().get(texts.indexOf("26")).getColor());

        int noted = texts.indexOf("12");
        assertTrue(days.getDays().get(noted).isNoted());
        assertFalse(days.getDays().get(noted).isSelected());
        View notedView = days.getView(noted, null, grid);
        // The test expects the number's background to be the note colour XORed with a fixed mask,
        // not the raw note colour.
        assertEquals(0xff27ae60 ^ 0x48000000, ((ColorDrawable) notedView.findViewById(R.id.day_number).getBackground()).getColor());

        int today = texts.indexOf("13");
        assertTrue(days.getDays().get(today).isSelected());
        assertFalse(days.getDays().get(today).isNoted());
        assertTrue(days.getView(today, null, grid).findViewById(R.id.day_holder).getBackground() instanceof GradientDrawable);
    }
}
