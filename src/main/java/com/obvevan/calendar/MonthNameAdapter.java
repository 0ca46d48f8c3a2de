/*
 * Grid adapter that turns the month_names string array into list items, one per name. Each item's
 * text is colored from CalendarSettings.monthColors by its position.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

class MonthNameAdapter extends BaseAdapter {
	
	private String[] names;
	
	private Activity activity;
	
	MonthNameAdapter(Activity activity) {
		this.activity = activity;		
		names = this.activity.getResources().getStringArray(R.array.month_names);
	}
	
	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {		
		// Reuses the recycled view and inflates a new one only when none is passed in.
		if(view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.year_list_item, parent, false);
		}
		
		TextView v = view.findViewById(R.id.monthNameView);
		v.setText(names[position]);
		// The modulo keeps the color index within twelve entries even if names holds more than
		// twelve.
		v.setTextColor(CalendarSettings.monthColors[position % 12]); 
		
		return view;
	}

}
