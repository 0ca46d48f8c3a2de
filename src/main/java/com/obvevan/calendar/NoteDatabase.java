/*
 * Keeps notes in one SQLite table, tbl_note, in DInfoN.db at schema version 1. Writes go through
 * ContentValues, while reads run raw SQL and map each result row onto a Note by column position,
 * so the read code depends on the column order of the create statement. Each read method closes
 * its cursor and the database before returning, and a row that fails to map is skipped instead of
 * ending the read. The month grid uses getDayLabelsForMonth, and note lists use getNotesForMonth
 * or queryNotes.
 */
package com.obvevan.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteDatabase extends SQLiteOpenHelper implements NoteReader {
    public NoteDatabase(Context ctx) {
        super(ctx, "DInfoN.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order gives the positions 0 to 12 that findNote and queryNotes read after
        // select *; AUTOINCREMENT keeps ids from being reused after deletes.
        db.execSQL("create table tbl_note (id integer primary key AUTOINCREMENT,yy integer,mm integer,dd integer,title text,note text,text_col integer,bg_col integer,type integer,t_upd real,t_due_date real,icon_id integer,additional text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertNote(Note note) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("yy", note.getYear());
        contentValues.put("mm", note.getMonth());
        contentValues.put("dd", note.getDay());
        contentValues.put("title", note.getTitle());
        contentValues.put("note", note.getNote());
        contentValues.put("text_col", note.getTextColor());
        contentValues.put("bg_col", note.getBackgroundColor());
        contentValues.put("type", note.getType());
        contentValues.put("t_upd", note.getUpdatedTime());
        contentValues.put("t_due_date", note.getDueDate());
        contentValues.put("icon_id", note.getIconId());
        contentValues.put("additional", note.getAdditional());
        // Returns the new row id, or -1 if SQLite rejects the insert; id is left out so the table
        // assigns it.
        return db.insert("tbl_note", null, contentValues);
    }

    public Note findNote(int day, int month, int year) {
        SQLiteDatabase db = getReadableDatabase();
        String str = "select * from tbl_note where dd=" + day + " and mm=" + month + " and yy=" + year;
        Note note = null;
        Cursor cursor = db.rawQuery(str, null);
        // Every matching row overwrites note, so the result is the last matching row, or null when
        // none match.
        if (cursor.moveToFirst()) {
            do {
                try {
                    note = new Note();
                    note.setId(cursor.getInt(0));
                    note.setYear(cursor.getInt(1));
                    note.setMonth(cursor.getInt(2));
                    note.setDay(cursor.getInt(3));
                    note.setTitle(cursor.getString(4));
                    note.setNote(cursor.getString(5));
                    note.setTextColor(cursor.getInt(6));
                    note.setBackgroundColor(cursor.getInt(7));
                    note.setType(cursor.getInt(8));
                    note.setUpdatedTime(cursor.getLong(9));
                    note.setDueDate(cursor.getLong(10));
                    note.setIconId(cursor.getInt(11));
                    note.setAdditional(cursor.getString(12));
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return note;
    }

    public Integer deleteNote(Integer id) {
        // Returns the number of rows removed, 0 if no note has that id.
        return getWritableDatabase().delete("tbl_note", "id = ? ", new String[]{Integer.toString(id)});
    }

    public ArrayList<Note> getNotesForMonth(int month, int year) {
        // Rows come back sorted by day number.
        return queryNotes("select * from tbl_note where mm=" + month + " and yy=" + year + " order by dd");
    }

    public int updateNote(Note note) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // id is written back with its own value, and the where clause picks the row by the same
        // id; the return value counts the updated rows, 0 when none exist.
        cv.put("id", note.getId());
        cv.put("yy", note.getYear());
        cv.put("mm", note.getMonth());
        cv.put("dd", note.getDay());
        cv.put("title", note.getTitle());
        cv.put("note", note.getNote());
        cv.put("text_col", note.getTextColor());
        cv.put("bg_col", note.getBackgroundColor());
        cv.put("type", note.getType());
        cv.put("t_upd", note.getUpdatedTime());
        cv.put("t_due_date", note.getDueDate());
        cv.put("icon_id", note.getIconId());
        cv.put("additional", note.getAdditional());
        return db.update("tbl_note", cv, "id = ? ", new String[]{Integer.toString(note.getId())});
    }

    public List<DayLabel> getDayLabelsForMonth(int month, int year) {
        List<DayLabel> labels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // dd is read as a string, so day 5 becomes "5", the form the month grid compares with its
        // cell text.
        Cursor cursor = db.rawQuery("select dd,bg_col,title from tbl_note where mm=" + month + " and yy=" + year, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    DayLabel label = new DayLabel();
                    label.setDay(cursor.getString(0));
                    label.setBackgroundColor(cursor.getInt(1));
                    label.setTitle(cursor.getString(2));
                    labels.add(label);
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return labels;
    }

    /**
     * The query must select all columns in table order, since columns 0 to 12 are read by
     * position; a row that throws is logged and skipped.
     */
    public ArrayList<Note> queryNotes(String query) {
        ArrayList<Note> notes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    Note note = new Note();
                    note.setId(cursor.getInt(0));
                    note.setYear(cursor.getInt(1));
                    note.setMonth(cursor.getInt(2));
                    note.setDay(cursor.getInt(3));
                    note.setTitle(cursor.getString(4));
                    note.setNote(cursor.getString(5));
                    note.setTextColor(cursor.getInt(6));
                    note.setBackgroundColor(cursor.getInt(7));
                    note.setType(cursor.getInt(8));
                    note.setUpdatedTime(cursor.getLong(9));
                    note.setDueDate(cursor.getLong(10));
                    note.setIconId(cursor.getInt(11));
                    note.setAdditional(cursor.getString(12));
                    notes.add(note);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notes;
    }
}
