/*
 * Drives MainActivity under Robolectric the way a user would. Setup runs onCreate, the main looper
 * is idled so the pager builds its pages, and the current page's MonthFragment is reached through
 * the adapter's fragment cache. Helpers turn a year and month into a page index, find a grid cell
 * by its text and tap it, and fill in and save the note dialog. The tests then check the header
 * texts, the cell flags, the note database, the event rows and the result passed back from
 * YearActivity.
 */
package com.obvevan.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obvevan.calendar.rusia.R;
import com.obvevan.calendar.x.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The month view, its swipes, a day's note, the radial menu and the year view, from MainActivity
 * as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work queued on the main looper is run first, so the pager's pages exist before any test
        // reads them.
        idle();
    }

    static void idle() {
        // Runs the main-looper tasks that are due at the current clock time; tasks posted with a
        // later time stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ViewPager pager() {
        return main.findViewById(R.id.container);
    }

    private MonthFragment page() {
        // The cast assumes that the cached fragment at the current index is a MonthFragment.
        return (MonthFragment) ((MonthPagerAdapter) pager().getAdapter()).getCachedFragment(pager().getCurrentItem());
    }

    private View header() {
        return page().getSelection().getRootView();
    }

    private void show(int year, int month) {
        // This is the same rule MainActivity uses, with months counted from 0: December 2026 is
        // 2025*12+11 = 24311.
        pager().setCurrentItem((year - 1) * 12 + month);
        idle();
    }

    private List<CalendarDay> cells() {
        // The list holds every grid cell, so it also includes the weekday header cells before day
        // 1.
        return ((DayAdapter) ((GridView) header().findViewById(R.id.gridView)).getAdapter()).getDays();
    }

    private CalendarDay cell(String day) {
        // Returns the first cell with matching text, or null when there is none.
        for (CalendarDay c : cells()) if (c.getDayText().equals(day)) return c;
        return null;
    }

    private Dialog tapDay(String day) {
        GridView grid = header().findViewById(R.id.gridView);
        // Clicks by position in the grid, then takes the most recently shown dialog as the note
        // dialog opened for that day.
        grid.performItemClick(null, cells().indexOf(cell(day)), 0);
        return ShadowDialog.getLatestDialog();
    }

    private void save(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.btnSave).performClick();
        // Saving updates the open page, so the looper is idled before any cell is read.
        idle();
    }

    @Test
    public void opensOnTodaysMonthWithMarketDaysHijriDatesAndHolidays() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH), year = now.get(Calendar.YEAR);
        assertEquals((year - 1) * 12 + month, pager().getCurrentItem());
        assertEquals(main.getMonthNames()[month], text(header(), R.id.tvMonthName));
        assertEquals(String.valueOf(year), text(header(), R.id.tvYearNumber));
        // Today's cell is selected because onCreate copied today's day, month and year into
        // CalendarSettings.
        assertTrue(cell(String.valueOf(now.get(Calendar.DAY_OF_MONTH))).isSelected());

        show(2026, 11);
        assertEquals("December", text(header(), R.id.tvMonthName));
        assertEquals("12", text(header(), R.id.tvMonthNumb));
        // For this month the header is expected to name two further months, one on each side.
        assertEquals("Jumadilakir", text(header(), R.id.tvMonthTitleLeft));
        assertEquals("Rejeb", text(header(), R.id.tvMonthTitleRight));
        List<CalendarDay> cells = cells();
        assertEquals("Su", cells.get(0).getDayText());
        assertEquals("Sa", cells.get(6).getDayText());
        // 1 December 2026 is a Tuesday: the third column of the first week.
        assertEquals(9, cells.indexOf(cell("1")));
        // IslamicCalendarTest gives 12 December 2026 as Hijri day 2 and the market day Pon, and
        // the subtext joins the two.
        assertEquals("2 Pon", cell("12").getSubText());
        assertEquals(CalendarConstants.accentColors[0], cell("25").getColor());
        // The holiday text sits in a row with day -1, and such rows sort first (see the last
        // test), so index 1 is the second of them.
        Note monthNote = page().getEvents().get(1);
        assertEquals("25 Christmas Day (Hari Raya Natal)", monthNote.getNote());
    }

    @Test
    public void swipingCrossesYearEnds() {
        show(2026, 11);
        // One page on from 24311 is 24312: 24312/12+1 gives year 2027, and 24312%12 gives month 0,
        // January.
        pager().setCurrentItem(pager().getCurrentItem() + 1);
        idle();
        assertEquals("January", text(header(), R.id.tvMonthName));
        assertEquals("2027", text(header(), R.id.tvYearNumber));
        // Two pages back from 24312 is 24310, which is year 2026, month 10 (November).
        pager().setCurrentItem(pager().getCurrentItem() - 2);
        idle();
        assertEquals("November", text(header(), R.id.tvMonthName));
        assertEquals("2026", text(header(), R.id.tvYearNumber));
    }

    @Test
    public void tappingADayAddsEditsAndDeletesItsNote() {
        show(2026, 11);
        Dialog dialog = tapDay("12");
        // The label comes from the note_day string with the month name, the same way onCreate
        // builds dateInfo.
        assertEquals("12 December 2026", text(dialog.getWindow().getDecorView(), R.id.btnDayFocus));
        ((GridView) dialog.findViewById(R.id.gridviewColor)).performItemClick(null, 3, 0);
        save(dialog, "Pay the rent");
        // A new NoteDatabase is used, so the check reads what was stored rather than what the
        // dialog holds.
        Note stored = new NoteDatabase(main).findNote(12, 11, 2026);
        assertEquals("Pay the rent", stored.getNote());
        assertEquals((int) CalendarConstants.paletteColors[3], stored.getBackgroundColor());
        // The open page shows it at once: the cell coloured and a row with the note.
        assertTrue(cell("12").isNoted());
        assertEquals(stored.getBackgroundColor(), cell("12").getNoteColor());
        // The holiday rows have day -1 and sort first; with no other notes this month, the day-12
        // row is the last one.
        Note row = page().getEvents().get(page().getEvents().size() - 1);
        assertEquals(12, row.getDay());
        assertEquals("Pay the rent", row.getNote());

        // MainActivity keeps one AddNoteDialog and refills it through showForDay with the stored
        // note, so the text and colour come back.
        dialog = tapDay("12");
        assertEquals("Pay the rent", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
        assertEquals(stored.getBackgroundColor(), ((ColorDrawable) dialog.findViewById(R.id.btnColor).getBackground()).getColor());
        save(dialog, "Rent paid");
        // Saving over an existing note updates its row, so the month still has a single note.
        assertEquals(1, new NoteDatabase(main).getNotesForMonth(11, 2026).size());
        assertEquals("Rent paid", new NoteDatabase(main).findNote(12, 11, 2026).getNote());

        // Whitespace-only text on an existing note deletes it, and reloadMonths rebuilds the
        // pages, so the cell loses its noted flag.
        save(tapDay("12"), " ");
        assertNull(new NoteDatabase(main).findNote(12, 11, 2026));
        assertFalse(cell("12").isNoted());

        // Empty text on a day that has no note saves nothing.
        save(tapDay("13"), "");
        assertNull(new NoteDatabase(main).findNote(13, 11, 2026));
    }

    @Test
    public void radialMenuFansOutAndOpensTheFiveScreens() {
        // The two arrays are paired by index: each menu item and the screen its listener starts.
        int[] items = {R.id.btn_orange, R.id.btn_yellow, R.id.btn_green, R.id.btn_blue, R.id.btn_indigo};
        Class<?>[] screens = {YearActivity.class, NotesActivity.class, TimerActivity.class, StopwatchActivity.class, AboutActivity.class};
        // The main button fans the menu out; each item is expected to be visible only after this
        // click.
        main.findViewById(R.id.btn_main).performClick();
        for (int i = 0; i < items.length; i++) {
            View item = main.findViewById(items[i]);
            assertEquals(View.VISIBLE, item.getVisibility());
            item.performClick();
            // Each call to getNextStartedActivity takes one started intent, so every pass of the
            // loop reads the intent of its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.btn_main).performClick();
        // The menu closes over time; moving the looper on by 250 ms lets it finish before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_indigo).getVisibility());
    }

    @Test
    public void pickingAMonthInTheYearViewShowsIt() {
        main.findViewById(R.id.btn_main).performClick();
        main.findViewById(R.id.btn_orange).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        YearActivity years = Robolectric.buildActivity(YearActivity.class, request).setup().get();
        idle();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ViewPager yearPager = years.findViewById(R.id.container);
        // YearActivity opens on page year-1, the index of the current year.
        assertEquals(year - 1, yearPager.getCurrentItem());
        // The pager's children can include neighbouring years, so only the page titled with this
        // year gets the click, on month index 4.
        for (int i = 0; i < yearPager.getChildCount(); i++) {
            View page = yearPager.getChildAt(i);
            if (text(page, R.id.yearTitle).equals(String.valueOf(year))) {
                ((GridView) page.findViewById(R.id.gridViewYear)).performItemClick(null, 4, 0);
            }
        }
        // The year view finishes only after a delay; moving the looper on by 250 ms lets it set
        // its result and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(years.isFinishing());
        assertEquals(2, shadowOf(years).getResultCode());
        Intent result = shadowOf(years).getResultIntent();
        // MainActivity turns Y and M into page Y*12+M, so this result leads to May of this year.
        assertEquals(year - 1, result.getIntExtra("Y", -1));
        assertEquals(4, result.getIntExtra("M", -1));

        // Result code 2 takes the onActivityResult branch that moves the pager.
        shadowOf(main).receiveResult(request, 2, result);
        idle();
        assertEquals((year - 1) * 12 + 4, pager().getCurrentItem());
        assertEquals("May", text(header(), R.id.tvMonthName));
    }

    @Test
    public void updatedNoteRowsSortByDayBehindTheGridAndMonthNote() {
        show(2026, 11);
        // The second update for day 25 replaces that day's row instead of adding one, so four rows
        // remain, with the latest text.
        page().updateEvent(25, 0xff27ae60, "Choir", 1L);
        page().updateEvent(1, 0xff27ae60, "Fast", 2L);
        page().updateEvent(25, 0xffe74c3c, "Choir practice", 3L);
        List<Integer> days = new ArrayList<>();
        for (Note n : page().getEvents()) days.add(n.getDay());
        // The rows are in day order, and the two rows with day -1 come before the grid days.
        assertEquals(Arrays.asList(-1, -1, 1, 25), days);
        assertEquals("25 Christmas Day (Hari Raya Natal)", page().getEvents().get(1).getNote());
        assertEquals("Choir practice", page().getEvents().get(3).getNote());
    }
}
