/*
 * Builds and shows a month-and-year dialog as soon as it is constructed. The month picker shows
 * the given names as values 0 to length - 1, the year picker runs from 1 to 1000000, and both
 * start at the passed month and year. Pressing OK reports the chosen month index and year to the
 * listener with type 1 and closes the dialog; cancelling closes it with no callback.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

    DatePickerPopup(Activity activity, int dialogId, int month, int year, DateSetListener listener, String[] monthNames) {
        this.selectedMonth = month;
        this.selectedYear = year;
        this.listener = listener;
        this.activity = activity;
        // AppUtils screen sizes must already be set; a screenHeight of 2000 gives a dialog height
        // of 1600.
        int screenWidth = AppUtils.screenWidth;
        int height = (int) (AppUtils.screenHeight * 0.8d);
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_picker_dlg);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The setLayout and attribute calls further down replace these values, so only the final
        // ones take effect.
        dialog.getWindow().setLayout(200, 450);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.TOP;
        p.y = 80;
        dialog.getWindow().setAttributes(p);
        this.monthPicker = (NumberPicker) dialog.findViewById(R.id.monthNumberPicker);
        this.monthPicker.setDisplayedValues(monthNames);
        this.monthPicker.setMinValue(0);
        // The maximum is length - 1 because the displayed names are indexed from the minimum value
        // 0.
        this.monthPicker.setMaxValue(monthNames.length - 1);
        this.yearPicker = (NumberPicker) dialog.findViewById(R.id.yearNumberPicker);
        this.yearPicker.setMinValue(1);
        this.yearPicker.setMaxValue(1000000);
        this.monthPicker.setValue(this.selectedMonth);
        this.yearPicker.setValue(this.selectedYear);
        // FOCUS_BLOCK_DESCENDANTS stops the soft keyboard editing the picker values.
        this.monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers are read at click time, so the listener gets what the user scrolled
                // to, not selectedMonth and selectedYear.
                DatePickerPopup.this.listener.onDateSet(1, DatePickerPopup.this.monthPicker.getValue(), DatePickerPopup.this.yearPicker.getValue());
                dialog.dismiss();
            }
        });
        // Final window size: full screen width and 80% of screen height, placed 30 from the top.
        dialog.getWindow().setLayout(screenWidth, height);
        p.gravity = Gravity.TOP;
        p.y = 30;
        p.width = screenWidth;
        p.height = height;
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(true);
        dialog.show();
    }
}
