/*
 * Builds a note-editing dialog once and reuses it for any day. The constructor inflates the
 * layout, wires the buttons and the color grid, and sizes the window. showForDay then sets the
 * target date and note, shows the dialog and fills its fields. Save dismisses the dialog and hands
 * the date, the note, the typed text and the chosen color to AddNoteListener; close dismisses it
 * with no callback. The dialog is not cancelable, so those two buttons are the only way to close
 * it.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

class AddNoteDialog {

    private Activity activity;
    private Dialog dialog;
    /**
     * The date shown and reported on save; each showForDay call replaces the values the
     * constructor stored.
     */
    private int day,month,year;
    private TextView dayTitleView;
    private Button saveButton,closeButton,colorButton;
    /**
     * Note being edited, or null for a new one; it is passed unchanged to onNoteSaved.
     */
    private Note note;
    private EditText noteInput;
    private AddNoteListener listener;
    /**
     * Color reported on save; set by showForDay and changed by a tap in the color grid.
     */
    private int selectedColor;
    private GridView colorGrid;

    /**
     * isNoting is always true from this dialog, and note is null when showForDay was given null.
     */
    public interface AddNoteListener {
        void onNoteSaved(int day, int month, int year, boolean isNoting, Note note, String noteText, int noteColor);
    }

    AddNoteDialog(Activity activity, final AddNoteListener listener, int d, int m, int y){

        this.day = d;
        this.month = m;
        this.year = y;

        this.activity = activity;
        this.listener = listener;


        // Screen size comes from AppUtils.initDisplay; the dialog is made full width and 80% of
        // the height, so 1080 x 1920 gives 1080 x 1536.
        int lebar = AppUtils.screenWidth;
        int tinggi = (int) (AppUtils.screenHeight * 0.8);
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adding_note_dlg);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        wmlp.gravity = Gravity.TOP;
        wmlp.y=80;
        dialog.getWindow().setAttributes(wmlp);
        dialog.setCancelable(false);

        dayTitleView=(TextView) dialog.findViewById(R.id.btnDayFocus);
        noteInput=(EditText) dialog.findViewById(R.id.editText);
        saveButton=(Button) dialog.findViewById(R.id.btnSave);
        closeButton=(Button) dialog.findViewById(R.id.btnClose);
        colorButton=(Button) dialog.findViewById(R.id.btnColor);
        selectedColor =CalendarConstants.paletteColors[0];
        colorButton.setBackgroundColor(selectedColor);
        colorGrid =(GridView) dialog.findViewById(R.id.gridviewColor);

        ColorPickerAdapter adapter=new ColorPickerAdapter(this.activity,CalendarConstants.paletteColors);
        colorGrid.setAdapter(adapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same palette the grid adapter was built from.
                selectedColor =CalendarConstants.paletteColors[i];
                colorButton.setBackgroundColor(selectedColor);
                colorGrid.setVisibility(View.GONE);
            }
        });
        colorGrid.setVisibility(View.GONE);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The fields are read at click time, so the date and note are those of the latest
                // showForDay call.
                AddNoteDialog.this.listener.onNoteSaved(day,month,year,true, note, noteInput.getText().toString(), selectedColor);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                colorGrid.setVisibility(colorGrid.getVisibility()==View.GONE?View.VISIBLE:View.GONE);

            }
        });


        // Applied after the first layout settings, so the final window is screen width by 80% of
        // the height, 30 pixels below the top.
        dialog.getWindow().setLayout(lebar, tinggi);
        wmlp.gravity = Gravity.TOP;
        wmlp.y=30;
        wmlp.width = lebar;
        wmlp.height = tinggi;
        dialog.getWindow().setAttributes(wmlp);
    }

    public void showForDay(int d, int m, int y, Note n){
        day = d;
        month = m;
        year = y;
        note = n;

        dialog.show();

        // An existing note keeps its saved color and text. A new one gets a random palette color,
        // with randomInt(0,11) covering all 12 entries, and empty text.
        if(note!=null){
            selectedColor =note.getBackgroundColor();
            colorButton.setBackgroundColor(selectedColor);
            noteInput.setText(note.getNote());
        }else {

            selectedColor =CalendarConstants.paletteColors[AppUtils.randomInt(0,11)];
            colorButton.setBackgroundColor(selectedColor);
            noteInput.setText("");

        }

        String[] months=activity.getResources().getStringArray(R.array.month_names);
        // m indexes month_names directly, so months are zero-based here.
        String title=activity.getResources().getString(R.string.note_day,d,months[m],y);
        dayTitleView.setText(title);
    }
}
