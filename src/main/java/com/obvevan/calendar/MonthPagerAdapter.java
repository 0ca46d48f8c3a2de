/*
 * Fragment-state pager over a very large fixed number of pages. The position of each page is
 * passed unchanged to MonthFragment as its section number, which decodes it into a year and a
 * month. Instantiated fragments are recorded in a SparseArray keyed by position so
 * getCachedFragment can reach live pages, and they are removed again when the page is destroyed.
 */
package com.obvevan.calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

class MonthPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

	SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	MonthPagerAdapter(Context context, androidx.fragment.app.FragmentManager fm) {
		super(fm);
	}

	// page count
	@Override
	public int getCount() {
		// Caps the pages; the last position, 999999, decodes in MonthFragment to year 83334,
		// monthIndex 3.
		return 1000000;
	}

	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		// Only positions 0 to 2 get a title; every other position returns null.
		switch (position) {
		case 0:
			return "SECTION 1";
		case 1:
			return "SECTION 2";
		case 2:
			return "SECTION 3";
		}
		return null;
	}

	// creates the fragment for the given page
	@Override
	public Fragment getItem(int position) {
		return MonthFragment.newInstance(position);
	}
	
	// instantiates a page and remembers its fragment
	@Override	
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f = (Fragment) super.instantiateItem(container, position);
		// Records whatever fragment super returns, whether newly made or restored from saved
		// state.
		fragments.put(position, f);
		return f;
	}

	// destroys a page and forgets its fragment
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);		
	}
	
	/**
	 * Returns null for any position not currently instantiated.
	 */
	public Fragment getCachedFragment(int pos) {
		return fragments.get(pos);
	}

}
