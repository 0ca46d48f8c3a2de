/*
 * Holds one calendar note with the same fields as a tbl_note row: date parts, title, text,
 * colours, type, times, icon id and extra text. NoteDatabase maps a row onto it column by column
 * and writes it back. The list adapters read its day, note text and background colour.
 */
package com.obvevan.calendar;

public class Note {
    private int id;
    private int year;
    /**
     * The month grid queries with its 0-based month index, so notes are matched there only when
     * stored with the same base.
     */
    private int month;
    /**
     * Month grid rows treat -1 and 0 as special: -1 shows the activity's date info and 0 shows no
     * date.
     */
    private int day;
    private String title;
    private String note;
    private int textColor;
    private int backgroundColor;
    private int type;
    /**
     * Stored in real columns and read back with getLong.
     */
    private long updatedTime;
    private long dueDate;
    private int iconId;
    private String additional;

    public String getAdditional() {
        return additional;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getDay() {
        return day;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getNote() {
        return note;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }
}
