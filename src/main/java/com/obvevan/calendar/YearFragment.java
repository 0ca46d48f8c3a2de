/*
 * Pager page for one year. It shows the year number as a title on a background taken from
 * CalendarSettings.monthColors, above a grid of month names. Tapping a month hands the year index
 * and grid position to the host YearActivity's selectYear. The host must be a YearActivity, and it
 * is captured in onAttach before onCreateView builds the adapter and listener.
 */
package com.obvevan.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvevan.calendar.rusia.R;

public class YearFragment extends Fragment {
	
	private int yearIndex;

	public static YearFragment newInstance(int sectionNumber) {
		YearFragment fragment = new YearFragment();
		Bundle args = new Bundle();
		args.putInt("yp", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	YearActivity yearActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		yearActivity = (YearActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_year, container,
				false);

		yearIndex = getArguments().getInt("yp");

		TextView titleView = rootView.findViewById(R.id.yearTitle);
		
		// Years are shown one-based, so yearIndex 0 reads "1", matching the index / 12 + 1 rule in
		// MonthFragment.
		titleView.setText(String.valueOf(yearIndex + 1));

		// yearIndex 13 uses color 1; the modulo keeps the lookup within twelve colors.
		titleView.setBackgroundColor(CalendarSettings.monthColors[yearIndex % 12]);

		GridView gv = rootView.findViewById(R.id.gridViewYear);
		final MonthNameAdapter mna = new MonthNameAdapter(yearActivity);
		gv.setAdapter(mna);
		
		// The grid lists month_names in array order, so a tap position lines up with that array's
		// index.
		gv.setOnItemClickListener(new GridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position should be the month index
				yearActivity.selectYear(yearIndex, position);
			}
		});

		return rootView;
	}

}
