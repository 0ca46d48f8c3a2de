/*
 * Seeds the note database with two notes in the current month and one on the 1st of the next
 * month, then opens NotesActivity through MainActivity's menu. It checks the list rows, the month
 * navigation and picker, the edit and delete dialogs, the shared text, and the result that makes
 * MainActivity reload its pages. The last tests call onNoteSaved, ShareHelper.share and
 * NoteDatabase directly to pin down the insert, update and delete rules and the day order of a
 * month's notes.
 */
package com.obvevan.calendar;

import static com.obvevan.calendar.MainActivityTest.idle;
import static com.obvevan.calendar.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.obvevan.calendar.b0.ShareHelper;
import com.obvevan.calendar.rusia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The notes list opened from MainActivity's menu, and the note rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    private MainActivity main;
    private NotesActivity notes;
    private Intent request;
    private String[] months;
    private NoteDatabase db;
    /**
     * Month and year are read when the test object is built, and the seeded notes and expected
     * rows are all relative to them.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH);
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        months = main.getResources().getStringArray(R.array.month_names);
        db = new NoteDatabase(main);
        store(20, month, year, "Market", 0xff27ae60);
        store(3, month, year, "Rent", 0xff3493c8);
        // Next month wraps: after December (11) comes January (0) of the next year.
        store(1, (month + 1) % 12, month == 11 ? year + 1 : year, "Trip", 0xffe74c3c);
    }

    private Note store(int day, int month, int year, String text, int color) {
        Note note = new Note();
        note.setDay(day);
        note.setMonth(month);
        note.setYear(year);
        note.setNote(text);
        note.setBackgroundColor(color);
        // insertNote returns the new row id, which is stored back so that later updates and
        // deletes reach this row.
        note.setId((int) db.insertNote(note));
        return note;
    }

    private void open() {
        main.findViewById(R.id.btn_main).performClick();
        main.findViewById(R.id.btn_yellow).performClick();
        // The request is kept so the result can be handed back to main with the same intent.
        request = shadowOf(main).getNextStartedActivity();
        notes = Robolectric.buildActivity(NotesActivity.class, request).setup().get();
        idle();
    }

    private ListView list() {
        return notes.findViewById(R.id.listViewNotes);
    }

    /** Each row shown as "date|note|strip colour". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only the rows the ListView has laid out as children are read.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // For example, colour 0xff3493c8 gives ff3493c8 from Integer.toHexString.
            rows.add(text(row, R.id.tvDate) + "|" + text(row, R.id.tvNote) + "|"
                    + Integer.toHexString(((ColorDrawable) row.findViewById(R.id.btnStripColor).getBackground()).getColor()));
        }
        return rows;
    }

    private void click(int id) {
        notes.findViewById(id).performClick();
        idle();
    }

    /**
     * The month is counted from 0, as elsewhere, so pick(11, 2030) shows December 2030.
     */
    private void pick(int month, int year) {
        click(R.id.btnMonth);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.monthNumberPicker)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.yearNumberPicker)).setValue(year);
        picker.findViewById(R.id.btnOk).performClick();
        idle();
    }

    @Test
    public void listsAMonthsNotesAndMovesBetweenMonths() {
        open();
        String lc = months[month].toLowerCase();
        // Rows are in day order, 3 before 20 even though 20 was stored first, and the date uses
        // the lower-cased month name; the help text stays hidden while the month has notes.
        assertEquals(Arrays.asList(lc + " 3|Rent|ff3493c8", lc + " 20|Market|ff27ae60"), rows());
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.tvHelpNote).getVisibility());

        click(R.id.btn_next);
        assertEquals(months[(month + 1) % 12] + " " + (month == 11 ? year + 1 : year), text(notes.getWindow().getDecorView(), R.id.btnMonth));
        assertEquals(1, rows().size());

        pick(11, 2030);
        assertEquals("December 2030", text(notes.getWindow().getDecorView(), R.id.btnMonth));
        // The help text shows when the chosen month has no notes.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.tvHelpNote).getVisibility());
        // Next from December 2030 wraps to January 2031, and two steps back reach November 2030.
        click(R.id.btn_next);
        assertEquals("January 2031", text(notes.getWindow().getDecorView(), R.id.btnMonth));
        click(R.id.btn_prev);
        click(R.id.btn_prev);
        assertEquals("November 2030", text(notes.getWindow().getDecorView(), R.id.btnMonth));
    }

    @Test
    public void editsAndDeletesNotesAndTheMonthPageFollows() {
        open();
        // Position 0 is the day-3 note, Rent, because the rows are in day order.
        list().performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Rent", ((EditText) edit.findViewById(R.id.editText)).getText().toString());
        ((EditText) edit.findViewById(R.id.editText)).setText("Rent paid");
        edit.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(rows().get(0).contains("|Rent paid|"));

        // A long press on position 1, Market on day 20, opens a dialog where Close keeps both rows
        // and Save deletes the note.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertEquals(2, rows().size());
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(1, rows().size());
        assertNull(db.findNote(20, month, year));

        // Back finishes with result 100, and onActivityResult answers that code with reloadMonths,
        // so the rebuilt page has no row for day 20.
        notes.onBackPressed();
        assertEquals(100, shadowOf(notes).getResultCode());
        shadowOf(main).receiveResult(request, 100, null);
        idle();
        ViewPager pager = main.findViewById(R.id.container);
        MonthFragment page = (MonthFragment) ((MonthPagerAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem());
        for (Note n : page.getEvents()) assertTrue(n.getDay() != 20);
    }

    @Test
    public void exportSharesTheMonthsNotesAsText() {
        open();
        click(R.id.btnExport);
        // Export starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(notes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String subject = "Note : " + months[month] + " " + year;
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the subject, a blank line, then for each note in day order its day and month
        // name, the note, and a blank line.
        assertEquals(subject + "\n\n3 " + months[month] + "\nRent\n\n20 " + months[month] + "\nMarket\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharedTextSkipsNotesWithoutText() {
        open();
        Note placeholder = new Note();
        placeholder.setDay(-1);
        // The day -1 placeholder and the note with empty text are both left out of the shared
        // text, so only Fair appears.
        List<Note> list = Arrays.asList(placeholder, store(5, 0, 2027, "", 0), store(6, 0, 2027, "Fair", 0));
        ShareHelper.share(notes, months, "Send", "Note", 0, 2027, list);
        Intent send = shadowOf(notes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Note : January 2027\n\n6 January\nFair\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savingANoteInsertsUpdatesOrDeletes() {
        open();
        // Whitespace-only text for a new note saves nothing.
        notes.onNoteSaved(9, 0, 2031, true, null, "  ", 0);
        assertNull(db.findNote(9, 0, 2031));
        notes.onNoteSaved(9, 0, 2031, true, null, "Harvest", 0xff27ae60);
        Note saved = db.findNote(9, 0, 2031);
        assertEquals("Harvest", saved.getNote());
        // Passing the stored note updates it in place: same id, new text and new colour.
        notes.onNoteSaved(9, 0, 2031, true, saved, "Harvest feast", 0xffe74c3c);
        Note updated = db.findNote(9, 0, 2031);
        assertEquals("Harvest feast", updated.getNote());
        assertEquals(0xffe74c3c, updated.getBackgroundColor());
        assertEquals(saved.getId(), updated.getId());
        // Empty text with an existing note deletes it.
        notes.onNoteSaved(9, 0, 2031, true, updated, "", 0);
        assertNull(db.findNote(9, 0, 2031));
    }

    @Test
    public void noteStoreFindsUpdatesDeletesAndListsAMonthByDay() {
        // The notes come back in day order even though Market (20) was inserted before Rent (3).
        List<Note> inMonth = db.getNotesForMonth(month, year);
        assertEquals(2, inMonth.size());
        assertEquals(3, inMonth.get(0).getDay());
        assertEquals(20, inMonth.get(1).getDay());
        Note rent = db.findNote(3, month, year);
        assertEquals("Rent", rent.getNote());
        assertEquals(0xff3493c8, rent.getBackgroundColor());
        rent.setNote("Rent due");
        // updateNote returns 1 changed row; deleteNote returns 1, then 0 once the row is gone.
        assertEquals(1, db.updateNote(rent));
        assertEquals("Rent due", db.findNote(3, month, year).getNote());
        assertEquals(1, (int) db.deleteNote(rent.getId()));
        assertEquals(0, (int) db.deleteNote(rent.getId()));
        assertNull(db.findNote(3, month, year));
        // After Rent is deleted, one day label remains for this month, Market on the 20th; Trip
        // belongs to the next month.
        assertEquals(1, db.getDayLabelsForMonth(month, year).size());
    }
}
