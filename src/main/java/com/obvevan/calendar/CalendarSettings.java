/*
 * Process-wide mutable settings and color tables that other classes read directly, such as
 * DayAdapter for dayTextSize and MonthView for layoutVersion and monthColors.
 */
package com.obvevan.calendar;

import android.graphics.Color;

public class CalendarSettings {
    public static int firstDayOfWeek;
    public static int dayTextSize;
    public static int todayMonth;
    public static int todayYear;
    public static boolean showHijri;
    public static boolean showPasaran;
    public static int todayDay;
    public static int pageTransition;
    public static boolean useArabicDigits;
    public static boolean showHijriMonths;
    /**
     * 0 selects the first calendar layout and turns on header coloring in MonthView; any other
     * value selects the second layout.
     */
    public static int layoutVersion=0;

    /**
     * Two rows of eight colors each.
     */
    public static int[][] themeColors={
            {
                    0xffff2a00,
                    Color.BLACK,
                    Color.BLACK,
                    Color.BLACK,
                    Color.BLACK,
                    Color.BLACK,
                    0xff006b98,
                    0xffff2a00

            },
            {
                    0xffdd2151,
                    0xff504f59,
                    0xff504f59,
                    0xff504f59,
                    0xff504f59,
                    0xff504f59,
                    0xff006b98,
                    0xffdd2151

            }


    };

    /**
     * Twelve header colors indexed by zero-based month in MonthView.applyHeaderColor.
     */
    public static int[] monthColors={
            0xff3493c8,
            0xff8c73ff,
            0xff9b59b6,
            0xff95a5a6,
            0xffd054a1,
            0xfff39c12,
            0xff27ae60,
            0xffe74c3c,
            0xff4ebeda,
            0xff4cb6ac,
            0xffd35400,
            0xffd3aa0f
    };

}
