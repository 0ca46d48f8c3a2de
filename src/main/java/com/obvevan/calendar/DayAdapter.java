/*
 * Supplies one grid cell per CalendarDay. Each cell shows the day text and sub text in the day's
 * color, tints the number when the day has a note, and outlines the cell when the day is selected.
 * The list set by setDays is read live, so callers must call notifyDataSetChanged after changing
 * it.
 */
package com.obvevan.calendar;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

import java.util.List;

class DayAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<CalendarDay> days;


    DayAdapter(LayoutInflater li) {
        inflater = li;
    }

    public List<CalendarDay> getDays() {
        return days;
    }

    void setDays(List<CalendarDay> days) {
        this.days = days;
    }



    @Override
    public int getCount() {
        // A null list yields zero cells rather than an error.
        return days!=null?days.size():0;
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            // Recycled views are reused as they are; every branch below resets both backgrounds,
            // so no state carries over from a previous day.
            v = inflater.inflate(R.layout.custome_date, parent,false);
        }
        LinearLayout dayBox=(LinearLayout)v.findViewById(R.id.day_holder);


        TextView dayNumber = (TextView) v.findViewById(R.id.day_number);
        dayNumber.setText(days.get(position).getDayText());
        dayNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,CalendarSettings.dayTextSize);
        dayNumber.setTextColor(days.get(position).getColor());
        if(days.get(position).isNoted()){
            dayNumber.setBackgroundColor(days.get(position)
                    .getNoteColor()^0x48000000);
        }else {
            dayNumber.setBackgroundResource(R.color.colorTransparant);
        }

        TextView dayNote = (TextView) v.findViewById(R.id.day_note);
        dayNote.setTextColor(days.get(position).getColor());
        if(days.get(position).isSelected()){
            dayBox.setBackgroundResource(R.drawable.bg_red_line);
        }else {
            dayBox.setBackgroundResource(R.color.colorTransparant);
        }

        dayNote.setText(days.get(position).getSubText());

        return v;
    }
}
