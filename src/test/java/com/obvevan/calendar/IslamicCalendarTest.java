package com.obvevan.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The day counts behind the month grid, with the application's codes as CalendarAdapter sets them.
 */
public class IslamicCalendarTest {

    private final IslamicCalendar calendar = new IslamicCalendar(Calendar.SUNDAY);

    {
        calendar.setCalendarOffsets(CalJawaApplication.checkCodeA, CalJawaApplication.checkCodeB);
    }

    /**
     * The weekday column (0 is Sunday), pasaran index and Hijri date of a day, read from its week
     * as CalendarAdapter reads it: a short first week stands at the end of its row.
     */
    private Object[] day(int year, int month, int day) {
        for (MonthData week : calendar.buildMonthWeeks(year, month, new ArrayList<Integer>())) {
            // A week slot can be null; it holds no days.
            if (week == null) continue;
            for (int i = 0; i < week.dayCount; i++) {
                if (week.dayNumbers[i].equals(String.valueOf(day))) {
                    // For example, 1 January 2009 is a Thursday: its first row has three days, so
                    // i=0 gives column 7-3+0 = 4.
                    int column = week.row == 0 && week.dayNumbers.length < 7 ? 7 - week.dayCount + i : i;
                    return new Object[]{column, week.pasaranIndexes[i], week.hijriDates[i].values};
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void weekdaysAndMarketDaysRunOnAcross2009To2011() {
        // 12 December 2026 is Saturday Pon.
        LocalDate pon = LocalDate.of(2026, 12, 12);
        // The dates sit either side of two year ends, where a day count that is off by one would
        // show.
        String[] dates = {"2009-01-01", "2009-12-31", "2010-01-01", "2010-12-31", "2011-01-01", "2026-12-12"};
        for (String date : dates) {
            LocalDate d = LocalDate.parse(date);
            Object[] cell = day(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
            // getDayOfWeek runs 1 for Monday to 7 for Sunday; % 7 makes Sunday 0, as in the grid.
            assertEquals(date, d.getDayOfWeek().getValue() % 7, cell[0]);
            // Counted from Pon at index 4; floorMod keeps dates before 12 December 2026 within 0
            // to 4.
            int pasaran = Math.floorMod(4 + ChronoUnit.DAYS.between(pon, d), 5);
            assertEquals(date, CalendarConstants.pasaranNames[pasaran], CalendarConstants.pasaranNames[(Integer) cell[1]]);
        }
    }

    @Test
    public void hijriDateOfAKnownDay() {
        assertArrayEquals(new int[]{1448, 7, 2}, (int[]) day(2026, 12, 12)[2]);
        // Its numerals: day ten is one and zero.
        assertEquals("\u0661\u0660", CalendarConstants.prangkaJawi[9]);
    }

    @Test
    public void julianLeapYearsUntil1581ThenGregorian() {
        // 1500 is divisible by 100 but not 400, so only the Julian rule makes it a leap year.
        assertTrue(calendar.isLeapYear(1500));
        assertTrue(calendar.isLeapYear(1580));
        assertFalse(calendar.isLeapYear(1700));
        assertFalse(calendar.isLeapYear(1900));
        assertTrue(calendar.isLeapYear(2000));
        assertTrue(calendar.isLeapYear(2024));
        assertFalse(calendar.isLeapYear(2026));
    }
}
