/*
 * Wraps an inflated month layout: a header with month and year texts, and a grid of day cells
 * backed by DayAdapter. Callers set the month and year, the day list and a click listener. A tap
 * on a cell with numeric text is forwarded as a day number with the stored month and year.
 */
package com.obvevan.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

import java.util.List;

class MonthView {

    private LayoutInflater inflater;
    private View rootView;
    private DayAdapter adapter;
    private GridView grid;
    private TextView monthNameView, monthNumberView, yearView, titleLeftView, titleRightView;
    private RelativeLayout header;

    private int month, year;

    private DayClickListener dayClickHandler;
    private AdapterView.OnItemClickListener cellClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String dayText = ((CalendarDay) adapter.getItem(i)).getDayText();
            // 99 marks text that is empty or not a number, and only other values reach the
            // handler. setDayClickListener must therefore run before such a tap.
            int dateNumber=99;
            if(!dayText.equals("")){
                try {
                    dateNumber=Integer.valueOf(dayText);
                } catch (NumberFormatException e) {

                }
                if(dateNumber!=99) {
                    dayClickHandler.onDayClick(dateNumber,month,year);
                }
            }
        }
    };


    MonthView(Context ctx) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // layoutVersion is read once here, so changing it later affects only new MonthView
        // instances.
        rootView = inflater.inflate(CalendarSettings.layoutVersion==0?R.layout.custome_calendar:R.layout.custome_calendar_v2, null);
        bindViews();
    }

    private void bindViews(){
        header=rootView.findViewById(R.id.monthHeader);
        monthNameView = (TextView) rootView.findViewById(R.id.tvMonthName);
        monthNumberView = (TextView) rootView.findViewById(R.id.tvMonthNumb);
        yearView = (TextView) rootView.findViewById(R.id.tvYearNumber);
        titleLeftView = (TextView) rootView.findViewById(R.id.tvMonthTitleLeft);
        titleRightView = (TextView) rootView.findViewById(R.id.tvMonthTitleRight);
        grid = (GridView) rootView.findViewById(R.id.gridView);
        adapter=new DayAdapter(inflater);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        grid.setOnItemClickListener(cellClickListener);
    }

    private void applyHeaderColor(){
        header.setBackgroundColor(CalendarSettings.monthColors[month]);
    }


    interface DayClickListener {
        void onDayClick(int dayNumber, int month, int year);
    }

    View getRootView() {
        return rootView;
    }

    /**
     * month indexes monthColors in applyHeaderColor, so it must be 0 to 11.
     */
    void setMonthYear(int month, int year){
        this.month=month;
        this.year=year;
        yearView.setText(String.valueOf(year));
        if(CalendarSettings.layoutVersion==0)
            applyHeaderColor();
    }

    /**
     * Marks the first cell whose text equals the day number, so day 7 matches the text 7.
     * setDayNotes must run first, since the list is read directly.
     */
    void updateDayNote(int day, boolean isNoted, int color){
        String d=String.valueOf(day);
        for (CalendarDay cd:adapter.getDays()) {
            if(cd.getDayText().equals(d)){
                cd.setNoted(isNoted);
                cd.setNoteColor(color);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    void setDayClickListener(DayClickListener listener){
        dayClickHandler=listener;
    }

    void setTitleLeft(String title){
        titleLeftView.setText(title);
    }

    /**
     * Sizes the grid to fit every cell. It measures cell 0, so the list must hold at least one
     * day. It uses count/8+1 rows, truncated: 42 cells give 6.25, so 6 rows of the measured
     * height.
     */
    public void setDayNotes(List<CalendarDay> dayNotes){
        adapter.setDays(dayNotes);
        adapter.notifyDataSetChanged();
        int cellCount=adapter.getCount();
        View cell=adapter.getView(0, null, grid);
        cell.measure(0, 0);
        double rows=cellCount;
        rows=(rows/8)+1;
        int h=(int)rows*cell.getMeasuredHeight();
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        params.height = h;
        grid.setLayoutParams(params);
    }

    void setTitleRight(String title){
        titleRightView.setText(title);
    }

    void setMonthName(String title){
        monthNameView.setText(title);
    }

    void setMonthNumber(String title){
        monthNumberView.setText(title);
    }
}
