/*
 * Shared lookup tables: names, per-month day counts, the 12-color note palette and a set of
 * numeral strings.
 */
package com.obvevan.calendar;

public class CalendarConstants {
    /**
     * Eight labels, starting and ending with Su.
     */
    static final String[] gridLayoutHeader={"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
    public static final String[] monthNames={"January", "February", "March",
    "April", "May", "June", "July", "August", "September",
    "October", "November", "December"};
    public static final String[] hijriMonthNames={"Sura", "Sapar", "Mulud",
            "Bakda-Mulud", "Jumadilawal", "Jumadilakir", "Rejeb", "Ruwah", "Pasa", "Sawal", "Sela",
            "Besar"};
    public static final String[] pasaranNames={"Wage","Kliwon","Legi","Pahing","Pon"};

    /**
     * Indexed by zero-based month; IslamicCalendar.daysInMonth returns 29 instead of February's 28
     * in leap years.
     */
    public static final int[] monthDays={31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * AddNoteDialog picks from these by index 0 to 11, both from its grid and at random.
     */
    public final static Integer[] paletteColors={0xff3493c8, 0xff8c73ff, 0xff9b59b6, 0xff95a5a6,0xff3f51b5, 0xfff39c12,
            0xff27ae60, 0xffe74c3c, 0xff4ebeda, 0xffd054a1, 0xffd35400, 0xffd3aa0f};

    public final static int[] accentColors={
        0xffeb0c01,
            0xffdd2151
    };

    /**
     * 34 strings; index 0 holds the one for 1.
     */
    public static final String[] prangkaJawi={"١", "٢", "٣", "٤", "٥",
            "٦", "٧", "٨", "٩", "١٠",
            "١١", "١٢", "١٣", "١٤", "١٥",
            "١٦", "١٧", "١٨", "١٩", "٢٠",
            "٢١", "٢٢", "٢٣", "٢٤", "٢٥",
            "٢٦", "٢٧", "٢٨", "٢٩", "٣٠",
            "٣١", "٣٢", "٣٣", "٣٤"};
}
