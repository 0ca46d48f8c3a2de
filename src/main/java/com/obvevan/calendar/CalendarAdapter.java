/*
 * Feeds a RecyclerView whose item 0 is a MonthView grid for one Gregorian month and whose later
 * items are note rows. Each position gets its own view type, so only item 0 builds the grid.
 * buildMonthCells asks IslamicCalendar for the weeks, adds weekday headers, pads the grid to 49
 * cells, marks notes, red days, gray days and today, and then hands the cells to the view. Day
 * rows take their text and colour from the Note list, and their month name depends on monthIndex,
 * which only the grid build sets.
 */
package com.obvevan.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvevan.calendar.rusia.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int layoutId = R.layout.custome_calendar;
    /**
     * Item 0 of this list fills the grid slot, so its note is never shown, but getItemCount still
     * counts it.
     */
    private List<Note> notes;
    /**
     * Month page index: buildMonthCells derives year as position / 12 + 1 and month as position %
     * 12.
     */
    private int position;
    private MainActivity activity;
    private IslamicCalendar calendarEngine;
    private boolean showHijriMonths;
    private boolean showPasaran;
    /**
     * Matched against each cell's day text when the grid is built, so both arrays must be set
     * before the grid item is created.
     */
    private String[] redDays;
    private String[] grayDays;
    private MonthView calendarView;
    /**
     * The page's 0-based month, set only by buildMonthCells and used to name the month in day
     * rows.
     */
    private int monthIndex;

    private class DayViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvNote;
        View btnStripColor;

        DayViewHolder(View v) {
            super(v);
            this.tvNote = v.findViewById(R.id.tvNote);
            this.tvDate = v.findViewById(R.id.tvDate);
            this.btnStripColor = v.findViewById(R.id.btnStripColor);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View v) {
            super(v);
        }
    }

    CalendarAdapter(List<Note> data, int position, MainActivity activity) {
        this.showHijriMonths = false;
        this.showPasaran = false;
        this.notes = data;
        this.position = position;
        this.activity = activity;
        // Layout version 0 picks the first row layout and any other value picks the v2 layout,
        // replacing the field's initial value.
        this.layoutId = CalendarSettings.layoutVersion == 0 ? R.layout.my_text_view : R.layout.my_text_view_v2;
    }

    public void setRedDays(String[] map) {
        this.redDays = map;
    }

    public void setGrayDays(String[] map) {
        this.grayDays = map;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every item its own view type, so type 0 only ever means the
        // grid item.
        return i;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The grid is built only when this holder is created, and binding item 0 later does
        // nothing, so note or setting changes reach the grid only with a new header holder.
        if (viewType == 0) {
            calendarView = new MonthView(parent.getContext());
            HeaderViewHolder vh = new HeaderViewHolder(calendarView.getRootView());
            buildMonthCells();
            return vh;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
        } else {
            DayViewHolder dh = (DayViewHolder) holder;
            dh.tvNote.setText(notes.get(position).getNote());
            // Day -1 shows the activity's date info and day 0 shows nothing. Any other day shows
            // the lowercased month name at monthIndex, a space, and the day, so day 5 gives that
            // name followed by " 5".
            String txt = notes.get(position).getDay() != -1 ? notes.get(position).getDay() != 0 ? activity.getMonthNames()[monthIndex].toLowerCase() + " " + notes.get(position).getDay() : "" : activity.getDateInfo();
            dh.tvDate.setText(txt);
            dh.btnStripColor.setBackgroundColor(notes.get(position).getBackgroundColor());
        }
    }

    /**
     * Combines the Hijri day number and pasaran name according to the settings; both flags on gives
     * e.g. "12 Legi".
     */
    private String formatDayLabel(String pasaranName, int hijriDay) {
        // Arabic-digit mode shows no sub-label, whatever the other flags are.
        if (CalendarSettings.useArabicDigits) {
            return "";
        }
        // With only Hijri on, day 12 gives "12"; with only pasaran on, the name alone; with
        // neither, an empty string.
        if (!CalendarSettings.showHijri || !CalendarSettings.showPasaran) {
            if (CalendarSettings.showHijri) {
                return String.valueOf(hijriDay);
            }
            return CalendarSettings.showPasaran ? pasaranName : "";
        }
        return String.valueOf(hijriDay).concat(" ").concat(pasaranName);
    }

    private void buildMonthCells() {
        int hijriDay;
        String pasaran;
        String dayLabel;
        calendarView.setDayClickListener(activity);
        showHijriMonths = CalendarSettings.showHijriMonths;
        showPasaran = CalendarSettings.showPasaran;
        // Example: position 24157 gives year 2014 and month 1 (February), which is passed to the
        // engine as 2.
        int year = (position / 12) + 1;
        int month = position % 12;
        monthIndex = month;
        int theme = CalendarSettings.layoutVersion;
        // Read back as the first and last Hijri month numbers of this month, 1-based, when Hijri
        // month titles are on.
        List<Integer> hijriMonthSpan = new ArrayList<>(2);
        calendarEngine = new IslamicCalendar(CalendarSettings.firstDayOfWeek);
        calendarEngine.setCalendarOffsets(CalJawaApplication.checkCodeA, CalJawaApplication.checkCodeB);
        MonthData[] monthData = calendarEngine.buildMonthWeeks(year, month + 1, hijriMonthSpan);
        // month is 0-based here, so the stored today month must use the same base; the label is
        // today's day as text, compared later with each cell's day text.
        String todayLabel = (month == CalendarSettings.todayMonth && year == CalendarSettings.todayYear) ? String.valueOf(CalendarSettings.todayDay) : "";
        List<DayLabel> noteLabels = activity.getNoteStore().getDayLabelsForMonth(month, year);
        List<CalendarDay> cells = new ArrayList<>();
        // Header row with the weekday names, starting at the configured first day
        int weekStart = CalendarSettings.firstDayOfWeek - 1;
        // The seven header cells start at firstDayOfWeek-1, so the day-name and colour arrays must
        // have at least weekStart+7 entries.
        for (int i = weekStart; i < weekStart + 7; i++) {
            String dayName = activity.getDayNames()[i];
            cells.add(new CalendarDay(dayName, "", "", CalendarSettings.themeColors[theme][i]));
        }
        for (int row = 0; row < monthData.length; row++) {
            if (monthData[row] != null) {
                // Full rows fill the first dayCount days and pad the rest with blanks.
                if (monthData[row].row != 0 || monthData[row].dayNumbers.length >= 7) {
                    // Example: a last week with dayCount 4 fills columns 0 to 3 and leaves 4 to 6
                    // blank; colours follow the weekday through di + weekStart, as in the header.
                    for (int di = 0; di < 7; di++) {
                        if (di < monthData[row].dayCount) {
                            pasaran = showPasaran ? CalendarConstants.pasaranNames[monthData[row].pasaranIndexes[di]] : "";
                            dayLabel = monthData[row].dayNumbers[di];
                            String label = formatDayLabel(pasaran, monthData[row].hijriDates[di].values[2]);
                            cells.add(new CalendarDay(dayLabel, label, "", CalendarSettings.themeColors[theme][di + weekStart]));
                        } else {
                            cells.add(new CalendarDay("", "", "", CalendarSettings.themeColors[theme][di + weekStart]));
                        }
                    }
                } else {
                    // Partial first week: the days are aligned to the end of the row
                    for (int di = 0; di < 7; di++) {
                        // The test blanks the first 7 - dayCount columns, and the index dayCount +
                        // di - 7 used below then counts up from 0.
                        if (di + monthData[row].dayCount < 7) {
                            cells.add(new CalendarDay("", "", "", CalendarSettings.themeColors[theme][di + weekStart]));
                        } else {
                            // With dayCount=3, di 4..6 maps to index 0..2, so the days sit at the
                            // right-hand end of the row.
                            pasaran = showPasaran ? CalendarConstants.pasaranNames[monthData[row].pasaranIndexes[((monthData[row].dayCount + di) - 1) - 6]] : "";
                            dayLabel = monthData[row].dayNumbers[(monthData[row].dayCount + di) - 1 - 6];
                            hijriDay = monthData[row].hijriDates[(monthData[row].dayCount + di) - 1 - 6].values[2];
                            cells.add(new CalendarDay(dayLabel, formatDayLabel(pasaran, hijriDay), "", CalendarSettings.themeColors[theme][di + weekStart]));
                        }
                    }
                }
            }
        }
        // Pad to a full 7x7 grid
        if (cells.size() < 49) {
            // Seven header cells plus six weeks make 49: a five-week month has 42 cells and gets 7
            // blanks in the theme's first column colour.
            for (int i = 49 - cells.size(); i > 0; i--) {
                cells.add(new CalendarDay("", "", "", CalendarSettings.themeColors[theme][0]));
            }
        }
        for (CalendarDay cell : cells) {
            // Blank cells are skipped, so another month's empty todayLabel never marks a cell;
            // header cells carry day names and are checked too.
            if (!cell.getDayText().equals("")) {
                boolean hasNote = false;
                int noteColor = 0;
                for (DayLabel label : noteLabels) {
                    // Note days arrive as strings, so a cell matches only on exact text such as
                    // "5", and the first matching note gives the colour.
                    if (cell.getDayText().equals(label.getDay())) {
                        hasNote = true;
                        noteColor = label.getBackgroundColor();
                        break;
                    }
                }
                if (hasNote) {
                    cell.setNoted(true);
                    cell.setNoteColor(noteColor);
                }
                for (int ri = 0; ri < redDays.length; ri++) {
                    if (redDays[ri].equals(cell.getDayText())) {
                        cell.setColor(CalendarConstants.accentColors[theme]);
                    }
                }
                // Gray days run after red ones, so a day in both lists ends with the gray colour.
                for (int gi = 0; gi < grayDays.length; gi++) {
                    if (grayDays[gi].equals(cell.getDayText())) {
                        cell.setColor(0xffd054a1);
                    }
                }
                if (cell.getDayText().equals(todayLabel)) {
                    cell.setSelected(true);
                }
            }
        }
        calendarView.setMonthYear(month, year);
        calendarView.setMonthName(activity.getMonthNames()[month]);
        // Zero-padded to two digits: month index 2 gives "03" and index 9 gives "10".
        calendarView.setMonthNumber(month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1));
        if (showHijriMonths) {
            int first = hijriMonthSpan.get(0);
            int last = hijriMonthSpan.get(1);
            // Span values are 1-based Hijri month numbers, hence the minus one into the name
            // array.
            calendarView.setTitleLeft(CalendarConstants.hijriMonthNames[first - 1]);
            calendarView.setTitleRight(CalendarConstants.hijriMonthNames[last - 1]);
        }
        calendarView.setDayNotes(cells);
    }

    /**
     * Shows the note rows again after the list of notes has changed.
     */
    public void refreshDays() {
        // Item 0's bind does nothing, so the grid keeps the marks from its build.
        notifyDataSetChanged();
    }

    public MonthView getCalendarView() {
        // Null until the grid item's holder has been created.
        return calendarView;
    }
}
