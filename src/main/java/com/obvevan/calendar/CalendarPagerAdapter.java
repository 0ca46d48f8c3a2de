package com.obvevan.calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Pages are identified only by position; each position maps to one year fragment built on demand.
 */
class CalendarPagerAdapter extends androidx.fragment.app.j {

    private SparseArray<Fragment> fragmentCache=new SparseArray<Fragment>();

    /**
     * A very large fixed count gives the pager effectively unbounded paging in both directions
     * from a middle start.
     */
    private static final int MAX_PAGE_NUMBER=1000000;

    CalendarPagerAdapter(Context ctx, androidx.fragment.app.g fm){
        super(fm);
    }

    @Override
    public int a() {
        return MAX_PAGE_NUMBER;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.a(container, position);
        // Keeps live fragments by position so they can be reached later; the entry is removed when
        // the page is destroyed.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Fragment c(int position) {
        return YearFragment.newInstance(position);
    }
}
