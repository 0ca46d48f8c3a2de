/*
 * Shows the notes of one month at a time from a NoteDatabase, with buttons to step or pick the
 * month, to share that month's notes, and a banner ad. month (0-based, 0 to 11, as Date.getMonth
 * gives it) and year select the month. refreshMonth is the one place that reloads notes, rebuilds
 * the list adapter and updates the month label and the empty-month hint. A tap opens an
 * AddNoteDialog whose onNoteSaved callback inserts, updates or deletes, and a long press opens a
 * ConfirmDeleteDialog whose onResult deletes; both paths end in refreshMonth. Back returns result
 * code 100 when a note was deleted.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevan.calendar.b0.ShareHelper;
import com.obvevan.calendar.rusia.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotesActivity extends Activity implements AddNoteDialog.AddNoteListener, ConfirmDeleteDialog.DeleteListener {

    private NoteListAdapter adapter;
    /**
     * loadNotes replaces this list rather than refilling it, so the adapter has to be rebuilt each
     * time the notes are reloaded.
     */
    private List<Note> notes = new ArrayList<Note>();
    private Button monthButton, nextButton, prevButton;
    private ListView notesList;
    private TextView helpText;
    private NoteDatabase noteStore;
    private Activity activity;
    private String[] monthNames, monthNamesLc;
    private FrameLayout adContainer;
    private AdView adView;

    private int month = 1;
    private int year = 1;
    /**
     * True while a delete dialog opened by a long press is pending; until onResult clears it, taps
     * do not open the editor.
     */
    private boolean selectionActive = false;
    /**
     * Set when a note is deleted; onBackPressed uses it to choose the result.
     */
    private boolean noteChanged = false;
    /**
     * Created on the first tap and reused after that; each tap passes the tapped note's own date
     * to showForDay.
     */
    private AddNoteDialog noteDialog = null;

    private void loadNotes(int month, int year){
        notes = noteStore.getNotesForMonth(month, year);
    }

    /**
     * Works out the adaptive banner width in dp as the container width divided by screen density.
     * Before layout the container width is 0, so the full screen width is used instead. A 1080 px
     * container at density 2.75 gives 392 dp.
     */
    private AdSize createAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int)(adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (!selectionActive) {
                // Position i indexes the same list the adapter shows, because refreshMonth builds
                // a new adapter whenever notes is replaced.
                Note note = notes.get(i);
                if (noteDialog == null){
                    noteDialog = new AddNoteDialog(activity, NotesActivity.this, note.getDay(), note.getMonth(), note.getYear());
                }
                noteDialog.showForDay(note.getDay(), note.getMonth(), note.getYear(), note);
            }
        }
    };

    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            selectionActive = true;
            Note note = notes.get(i);
            new ConfirmDeleteDialog(activity, noteStore, NotesActivity.this, note);
            // The selectionActive flag set above keeps the tap handler from opening the editor
            // while this dialog is open.
            return false;
        }
    };

    /**
     * Needs monthNames, month and year already set, so onCreate calls it after loading them. Here
     * the hint is only shown for an empty month; refreshMonth later sets it either way.
     */
    private void setupViews(){
        loadNotes(month, year);

        helpText = (TextView) findViewById(R.id.tvHelpNote);
        notesList = (ListView) findViewById(R.id.listViewNotes);
        adapter = new NoteListAdapter(this, notes, this);
        notesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        notesList.setOnItemClickListener(itemClickListener);
        notesList.setOnItemLongClickListener(itemLongClickListener);

        if (notes.isEmpty()) helpText.setVisibility(View.VISIBLE);

        monthButton = (Button) findViewById(R.id.btnMonth);
        monthButton.setText(monthNames[month] + " " + String.valueOf(year));
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickMonth();
            }
        });

        prevButton = (Button) findViewById(R.id.btn_prev);
        nextButton = (Button) findViewById(R.id.btn_next);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousMonth();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextMonth();
            }
        });
        FloatingActionButton exportButton = (FloatingActionButton) findViewById(R.id.btnExport);
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportNotes();
            }
        });
    }

    private void initAds(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting to the container runs loadBannerAd after layout, when adContainer has a real
        // width for createAdSize.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
    }

    private void loadBannerAd(){
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id_front));
        // Clears any earlier banner, so repeated loads leave one AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();

        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Steps forward with wrap-around: month 11 becomes month 0 of the next year.
     */
    private void nextMonth(){
        month++;
        if (month > 11){
            month = 0;
            year++;
        }
        refreshMonth(1, month, year);
    }

    /**
     * Steps back with wrap-around: month 0 becomes month 11 of the previous year.
     */
    private void previousMonth(){
        month--;
        if (month < 0){
            month = 11;
            year--;
        }
        refreshMonth(1, month, year);
    }

    private void exportNotes(){
        String chooserTitle = getResources().getString(R.string.send_note);
        String subjectPrefix = getResources().getString(R.string.note);
        // Shares the notes currently loaded, so the export matches the month on screen.
        ShareHelper.share(this, monthNames, chooserTitle, subjectPrefix, month, year, notes);
    }

    private void pickMonth(){
        // The picked month and year go straight to refreshMonth.
        new DatePickerPopup(this, 1, month, year, new DatePickerPopup.DateSetListener() {
            @Override
            public void onDateSet(int type, int month, int year) {
                refreshMonth(1, month, year);
            }
        }, monthNames);
    }

    /**
     * Indexed by the 0-based month, like monthNames.
     */
    public String getMonthNameLc(){
        return monthNamesLc[month];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        activity = this;
        noteStore = new NoteDatabase(this);
        AppUtils.setTransparentStatusBar(this);

        Date now = Calendar.getInstance().getTime();
        // Date.getMonth is 0-based and getYear counts from 1900, so the year is converted while
        // the month stays a direct index into monthNames.
        month = now.getMonth();
        year = now.getYear() + 1900;

        monthNames = getResources().getStringArray(R.array.month_names);
        monthNamesLc = getResources().getStringArray(R.array.month_names_lc);

        initAds();
        setupViews();
    }

    /**
     * Clears the old list, which the previous adapter still holds, and loads the new month into a
     * fresh list. It then gives the ListView a new adapter over that list, and the hint shows only
     * when the month has no notes.
     */
    public void refreshMonth(int day, int month, int year){
        this.month = month;
        this.year = year;
        notes.clear();
        String monthName = monthNames[month] + " " + String.valueOf(year);
        monthButton.setText(monthName);
        loadNotes(month, year);
        adapter = new NoteListAdapter(this, notes, this);
        notesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        helpText.setVisibility(notes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNoteSaved(int day, int month, int year, boolean isNewEntry, Note note, String text, int bgColor) {
        // A null note with blank text is an empty new note, so nothing is stored or refreshed. A
        // null note with text is inserted, and an existing note with text is updated.
        if (!AppUtils.isBlank(text) || note != null) {
            if (note == null){
                Note mNote = new Note();
                mNote.setDay(day);
                mNote.setMonth(month);
                mNote.setYear(year);
                mNote.setNote(text);
                mNote.setBackgroundColor(bgColor);
                mNote.setUpdatedTime(System.currentTimeMillis());
                noteStore.insertNote(mNote);
            }
            else {
                if (!AppUtils.isBlank(text)) {
                    note.setNote(text);
                    note.setBackgroundColor(bgColor);
                    note.setUpdatedTime(System.currentTimeMillis());
                    noteStore.updateNote(note);
                }
                else {
                    // an existing note saved with blank text is removed
                    noteStore.deleteNote(note.getId());
                    noteChanged = true;
                }
            }
            // Refreshes to the saved note's month, which can move the list away from the month
            // that was shown.
            refreshMonth(1, month, year);
        }
    }

    @Override
    public void onResult(boolean yesPressed, Note note) {
        // Cleared whether or not the delete was confirmed, so taps work again.
        selectionActive = false;
        if (yesPressed){
            noteStore.deleteNote(note.getId());
            refreshMonth(1, month, year);
            noteChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 100 tells the caller that notes were deleted; otherwise no result is set.
        if (noteChanged) setResult(100);
        finish();
    }

}
