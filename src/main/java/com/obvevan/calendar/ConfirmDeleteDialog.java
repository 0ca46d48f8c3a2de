/*
 * Asks the user to confirm removing a note. The constructor builds, shows and wires the dialog in
 * one step and titles it with the note's date. It reports the choice to DeleteListener together
 * with the same note. Confirming calls the listener before dismissing; cancelling dismisses first
 * and then reports false.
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
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

public class ConfirmDeleteDialog {
    private Activity activity;
    private int day,month,year;

    private DeleteListener listener;
    private Note note;

    public interface DeleteListener {
        void onResult(boolean result, Note note);
    }

    /**
     * note must not be null, since its date is read at once.
     */
    ConfirmDeleteDialog(Activity activity, final NoteDatabase db, final DeleteListener listener
            , Note note) {
        this.note=note;
        day=note.getDay();
        month=note.getMonth();
        year=note.getYear();

        this.activity = activity;
        this.listener=listener;

        int lebar = AppUtils.screenWidth;

        int tinggi = (int) (AppUtils.screenHeight * 0.8);

        final Dialog dialog = new Dialog(this.activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirmation_del_note_dlg);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        // Initial placement near the top; it is overridden once the dialog is showing.
        wmlp.gravity = Gravity.TOP;
        wmlp.y=80;
        dialog.getWindow().setAttributes(wmlp);

        dialog.show();
        String[] months=this.activity.getResources().getStringArray(R.array.month_names);
        TextView t=(TextView) dialog.findViewById(R.id.btnDayFocus);
        // Joins day, month name and year with single spaces, taking the month as a zero-based
        // index into month_names.
        String title=String.valueOf(day).concat(" ").concat(months[month]).concat(" ").concat(String.valueOf(year));
        t.setText(title);
        Button saveButton=(Button) dialog.findViewById(R.id.btnSave);
        Button closeButton=(Button) dialog.findViewById(R.id.btnClose);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDeleteDialog.this.listener.onResult(true,ConfirmDeleteDialog.this.note);
                dialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ConfirmDeleteDialog.this.listener.onResult(false,ConfirmDeleteDialog.this.note);
            }
        });

        // Resizes the visible dialog to the full screen width and 80% of the screen height, 30
        // pixels from the top. Without an initDisplay call these sizes are 0.
        dialog.getWindow().setLayout(lebar, tinggi);
        wmlp.gravity = Gravity.TOP;
        wmlp.y=30;
        wmlp.width = lebar;
        wmlp.height = tinggi;
        dialog.getWindow().setAttributes(wmlp);
    }
}
