package com.obvevan.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvevan.calendar.rusia.R;
import com.obvevan.calendar.x.AboutActivity;

import java.util.Calendar;

/**
 * The launcher: a pager of months opening on today's month, the radial menu to the other screens,
 * and the note dialog for a tapped day.
 */
public class MainActivity extends AppCompatActivity implements MonthView.DayClickListener, AddNoteDialog.AddNoteListener {

    private NoteDatabase noteStore;
    private String[] monthNames;
    private ViewPager pager;
    private MonthPagerAdapter pagerAdapter;
    private AddNoteDialog noteDialog = null;
    private String dateInfo;

    /**
     * The year and notes screens are started for a result, and onActivityResult acts on their
     * codes 2 and 100; the other three are started without one.
     */
    private View.OnClickListener menuItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_orange:
                    startActivityForResult(new Intent(MainActivity.this, YearActivity.class), 1);
                    break;
                case R.id.btn_yellow:
                    startActivityForResult(new Intent(MainActivity.this, NotesActivity.class), 1);
                    break;
                case R.id.btn_green:
                    startActivity(new Intent(MainActivity.this, TimerActivity.class));
                    break;
                case R.id.btn_blue:
                    startActivity(new Intent(MainActivity.this, StopwatchActivity.class));
                    break;
                case R.id.btn_indigo:
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    break;
            }
        }
    };

    /**
     * Month pages get the store only through its read interface.
     */
    NoteReader getNoteStore() {
        return noteStore;
    }

    String[] getMonthNames() {
        return monthNames;
    }

    String[] getDayNames() {
        return CalendarConstants.gridLayoutHeader;
    }

    String getDateInfo() {
        return dateInfo;
    }

    /**
     * A new adapter builds every page again from the note store.
     */
    private void reloadMonths() {
        // The open page is kept so the rebuilt pager reopens on the same month.
        int page = pager.getCurrentItem();
        pagerAdapter = new MonthPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initDisplay(this);
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);
        // Weeks start on Sunday; today's month, year and day mark today's cell.
        CalendarSettings.firstDayOfWeek = Calendar.SUNDAY;
        CalendarSettings.dayTextSize = 16;
        CalendarSettings.todayMonth = month;
        CalendarSettings.todayYear = year;
        CalendarSettings.todayDay = day;
        CalendarSettings.showHijri = true;
        CalendarSettings.showPasaran = true;
        CalendarSettings.showHijriMonths = true;
        // The settings above are in place before the layout and pager build any month page.
        setContentView(R.layout.activity_main);
        noteStore = new NoteDatabase(this);
        monthNames = getResources().getStringArray(R.array.month_names);
        // Calendar.MONTH is 0-based, so it indexes month_names directly: 11 is the twelfth name.
        dateInfo = getResources().getString(R.string.note_day, day, monthNames[month], year);

        // The menu reads its item listener when it is attached to the window, after onCreate.
        MenuRadials menu = findViewById(R.id.menuRadials);
        menu.setItemMenuClickListener(menuItemListener);

        pager = findViewById(R.id.container);
        pagerAdapter = new MonthPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Page index i is year i/12+1 and month i%12, so a month of a year is page (year-1)*12+month.
        pager.setCurrentItem((year - 1) * 12 + month);
    }

    @Override
    public void onDayClick(int dayNumber, int month, int year) {
        // One dialog is made and reused; showForDay refills it for each tap with that day's note,
        // or null where the day has none.
        if (noteDialog == null) {
            noteDialog = new AddNoteDialog(this, this, dayNumber, month, year);
        }
        noteDialog.showForDay(dayNumber, month, year, noteStore.findNote(dayNumber, month, year));
    }

    @Override
    public void onNoteSaved(int day, int month, int year, boolean isNoting, Note note, String noteText, int noteColor) {
        // As in NotesActivity: a new note with blank text is not saved, an existing one with blank
        // text is deleted.
        boolean isNew = note == null;
        if (isNew) {
            if (AppUtils.isBlank(noteText)) return;
            note = new Note();
            note.setDay(day);
            note.setMonth(month);
            note.setYear(year);
        } else if (AppUtils.isBlank(noteText)) {
            // A delete rebuilds every page so the note's cell and row go; a save below only
            // patches the open page.
            noteStore.deleteNote(note.getId());
            reloadMonths();
            return;
        }
        // One timestamp goes both to the stored note and to the page's row.
        long now = System.currentTimeMillis();
        note.setNote(noteText);
        note.setBackgroundColor(noteColor);
        note.setUpdatedTime(now);
        if (isNew) {
            noteStore.insertNote(note);
        } else {
            noteStore.updateNote(note);
        }
        // The tapped day's page is the one on screen, so it is expected in the adapter's cache:
        // December 2026 is 2025*12+11 = 24311.
        MonthFragment page = (MonthFragment) pagerAdapter.getCachedFragment((year - 1) * 12 + month);
        page.updateEvent(day, noteColor, noteText, now);
        page.getSelection().updateDayNote(day, true, noteColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            // YearActivity: Y is the year's page index (year - 1), M the month index.
            pager.setCurrentItem(data.getIntExtra("Y", 0) * 12 + data.getIntExtra("M", 0));
        } else if (resultCode == 100) {
            // NotesActivity deleted notes.
            reloadMonths();
        }
    }
}
