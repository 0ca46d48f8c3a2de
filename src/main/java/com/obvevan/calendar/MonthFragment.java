/*
 * Fragment for one pager page that shows a single month as a list. Its section number comes from
 * the arguments and is split into a year and a month index. It then gathers that month's notes
 * from the host activity's note store, adds a day -1 placeholder at the head, and reads the
 * month's asset file for red days, gray days and an optional month note. Only after that does it
 * build the RecyclerView and CalendarAdapter over the same list. Later edits go through
 * updateEvent, which re-sorts the list and asks the adapter to refresh.
 */
package com.obvevan.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvevan.calendar.rusia.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MonthFragment extends Fragment {
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
    private CalendarAdapter adapter;
    private String[] redDays;
    private String[] grayDays;

	private List<Note> events;

	private int monthIndex;
	private int yearValue;

	private String note;

	MainActivity mainActivity;

	private void setupRecyclerView(View rootView, int index) {

		recyclerView = rootView.findViewById(R.id.my_recycler_view);

		recyclerView.setHasFixedSize(true);

		// use a linear layout manager
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		// The factor 0 makes the bottom offset 0 px on every density.
		SpacingDecoration verticalSpacingItemDecoration = new SpacingDecoration(Math.round(0 * getResources().getDisplayMetrics().density));

		recyclerView.addItemDecoration(verticalSpacingItemDecoration);
		// Must run after loadEvents, because events, redDays and grayDays are only filled there.
		adapter = new CalendarAdapter(events, index, mainActivity);
		adapter.setRedDays(redDays);
		adapter.setGrayDays(grayDays);
		recyclerView.setAdapter(adapter);

	}

	private void loadEvents(int year, int month) {
		NoteReader noteStore = mainActivity.getNoteStore();

		events = noteStore.getNotesForMonth(month, year);

		// The placeholder takes index 0, so loadMonthData can insert the month note at index 1; it
		// must be added before loadMonthData runs.
		Note n = new Note();
		n.setDay(-1);
		events.add(0,n);

		loadMonthData(year, month);
	}


    public static MonthFragment newInstance(int sectionNumber) {

		MonthFragment fragment = new MonthFragment();
		Bundle args = new Bundle();
		args.putInt("sn", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reads the asset "year/month.txt"; the file must have at least three lines: red days, gray
	 * days, and a month note.
	 */
	private void loadMonthData(int year, int monthIndex) {
		// Builds a path such as "3/1.txt" for year 3 and monthIndex 0, adding one to turn the
		// zero-based index into a month number.
		String filepath = String.valueOf(year).concat("/");

		//months are 1 based, not index based
		filepath = filepath.concat(String.valueOf(monthIndex + 1)).concat(".txt");

		String lines[] = AppUtils.readAssetLines(filepath);

		redDays = lines[0].split(",");
		grayDays = lines[1].split(",");
	    note = lines[2];

	    // Drops the last character only when the line is longer than one character, so "ab"
	    // becomes "a" and a one-character note is kept whole.
	    if(note.length() > 1)
	        note = note.substring(0, note.length() - 1);

	    if(!note.equals("")) {
	        Note n = new Note();
            n.setNote(note);
            n.setDay(-1);
            events.add(1,n);
        }
	}
    
	public int getMonthIndex() {
		return monthIndex;
	}

	public int getYear() {
		return yearValue;
	}

	public List<Note> getEvents() {
		return events;
	}

	public void updateEvent(int day, int color, String note, long updatemillis) {
	    Note n = null;
	    // Matches the first note with the same day; a request for day -1 would match the
	    // placeholder at index 0.
	    for(Note e : events) {
	        if(e.getDay() == day) {
	            n = e;
                 break;
            }
        }
        // With no note for that day, a new one is appended here and moved into day order by the
        // sort below.
        if(n == null) {
	        n = new Note();
	        n.setDay(day);
	        events.add(n);
        }
        n.setNote(note);
	    n.setBackgroundColor(color);
        n.setUpdatedTime(updatemillis);
        // Sorts by ascending day. Collections.sort is stable, so the two day -1 entries keep
        // placeholder-then-month-note order.
        Collections.sort(events, new Comparator<Note>() {
            @Override
            public int compare(Note lhs, Note rhs) {
                return lhs.getDay() - rhs.getDay();
            }
        });
        adapter.refreshDays();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a MainActivity; this runs before onCreateView, which needs mainActivity
		// for the note store.
		mainActivity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);

		int index = getArguments().getInt("sn");

		// Twelve sections per year, with years counted from 1: index 13 gives year 2, monthIndex
		// 1, and index 0 gives year 1, monthIndex 0.
		int year = index / 12 + 1;
		monthIndex = index % 12;
	    yearValue = year;
	    
		loadEvents(year, monthIndex);

		setupRecyclerView(rootView, index);

		return rootView;
	}


	/**
	 * Delegates to the adapter, which exists only once onCreateView has run.
	 */
	public MonthView getSelection() {
		return adapter.getCalendarView();
	}
}
