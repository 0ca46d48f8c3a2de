package com.obvevan.calendar;

import android.app.Application;

/**
 * The application class. Its two codes are what IslamicCalendar.setCalendarOffsets turns into the
 * day count of years 1 to 2009 (733784) and the Hijri year constant (10646).
 */
public class CalJawaApplication extends Application {
    /**
     * IslamicCalendarTest reads these same fields, so a change here reaches its expectations too.
     */
    public static int checkCodeA = 421;
    public static int checkCodeB = 347;
}
