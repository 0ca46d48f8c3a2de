/*
 * Pairs a note's day, read as text, with its background colour, so the month grid can mark a cell
 * whose day text matches.
 */
package com.obvevan.calendar;

public class DayLabel {
    private String day;
    private int backgroundColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTitle(String title) {
    }

    public String getDay() {
        return day;
    }
}
