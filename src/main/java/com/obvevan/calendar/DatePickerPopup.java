package com.obvevan.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.obvevan.calendar.rusia.R;

public class DatePickerPopup {
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private DateSetListener listener;
    private Activity activity;
    private int selectedMonth;
    private int selectedYear;

    public interface DateSetListener {
        void onDateSet(int type, int month, int year);
    }

    /**
     * Builds and shows a month/year picker dialog straight away; month is a 0-based index into
     * monthNames.
     */
    DatePickerPopup(Activity activity, int dialogId, int month, int year, DateSetListener listener, String[] monthNames) {
        this.selectedMonth = month;
        this.selectedYear = year;
        this.listener = listener;
        this.activity = activity;
        int screenWidth = AppUtils.screenWidth;
        double d = (double) AppUtils.screenHeight;
        Double.isNaN(d);
        // The dialog height is 80% of the screen height stored in AppUtils.
        int height = (int) (d * 0.8d);
        Dialog d2 = new Dialog(this.activity);
        d2.requestWindowFeature(1);
        d2.setContentView(R.layout.date_picker_dlg);
        d2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = d2.getWindow().getAttributes();
        // These first layout calls are replaced by the setLayout and attributes applied just
        // before show().
        d2.getWindow().setLayout(200, 450);
        d2.getWindow().setLayout(-1, -2);
        p.gravity = 48;
        p.y = 80;
        d2.getWindow().setAttributes(p);
        this.monthPicker = (NumberPicker) d2.findViewById(R.id.monthNumberPicker);
        this.monthPicker.setDisplayedValues(monthNames);
        this.monthPicker.setMinValue(0);
        // The month range follows the length of monthNames, so the initial month must fall inside
        // 0..length-1.
        this.monthPicker.setMaxValue(monthNames.length - 1);
        this.yearPicker = (NumberPicker) d2.findViewById(R.id.yearNumberPicker);
        // Years run from 1 to 1000000; a starting value outside this range is clamped by
        // NumberPicker.
        this.yearPicker.setMinValue(1);
        this.yearPicker.setMaxValue(1000000);
        this.monthPicker.setValue(this.selectedMonth);
        this.yearPicker.setValue(this.selectedYear);
        // This is FOCUS_BLOCK_DESCENDANTS, which stops the soft keyboard editing the picker
        // values.
        this.monthPicker.setDescendantFocusability(393216);
        this.yearPicker.setDescendantFocusability(393216);
        ((Button) d2.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports type 1 with the picked month index and year, then closes the
                // dialog.
                DatePickerPopup.this.listener.onDateSet(1, DatePickerPopup.this.monthPicker.getValue(), DatePickerPopup.this.yearPicker.getValue());
                d2.dismiss();
            }
        });
        d2.getWindow().setLayout(screenWidth, height);
        p.gravity = 48;
        p.y = 30;
        p.width = screenWidth;
        p.height = height;
        d2.getWindow().setAttributes(p);
        d2.setCancelable(true);
        d2.show();
    }
}
