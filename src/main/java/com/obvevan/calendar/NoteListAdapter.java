/*
 * Fills a list with one row per note for NotesActivity. Each row joins the activity's
 * getMonthNameLc text with the note's day, shows the note text, and colours a strip with the
 * note's background colour. The row layout follows CalendarSettings.layoutVersion, read once in
 * the constructor.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

import java.util.List;

public class NoteListAdapter extends BaseAdapter {
    private Context context;
    private List<Note> notes;
    private int layoutId = 0;
    private NotesActivity activity;

    public NoteListAdapter(Context context, List<Note> notes, NotesActivity activity) {
        this.context = context;
        this.notes = notes;
        this.activity = activity;
        layoutId = CalendarSettings.layoutVersion == 0 ? R.layout.note_item : R.layout.note_item_v2;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int i) {
        return notes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        View v = view;
        if (v == null) {
            // Rows are reused when given, and the context must be an Activity for its inflater.
            v = ((Activity) context).getLayoutInflater().inflate(layoutId, vg, false);
        }
        ((TextView) v.findViewById(R.id.tvDate)).setText(activity.getMonthNameLc() + " " + String.valueOf(notes.get(i).getDay()));
        ((TextView) v.findViewById(R.id.tvNote)).setText(notes.get(i).getNote());
        v.findViewById(R.id.btnStripColor).setBackgroundColor(notes.get(i).getBackgroundColor());
        return v;
    }
}
