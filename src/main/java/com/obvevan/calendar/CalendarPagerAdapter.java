/*
 * Feeds a ViewPager one YearFragment per page, passing the page position to
 * YearFragment.newInstance, over a fixed count of one million pages.
 */
package com.obvevan.calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

class CalendarPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Holds each fragment that is currently instantiated, keyed by position. Entries are added in
     * instantiateItem and removed in destroyItem before the superclass tears the fragment down.
     */
    private SparseArray<Fragment> fragmentCache=new SparseArray<Fragment>();

    private static final int MAX_PAGE_NUMBER=1000000;

    CalendarPagerAdapter(Context ctx, androidx.fragment.app.FragmentManager fm){
        super(fm);
    }

    @Override
    public int getCount() {
        return MAX_PAGE_NUMBER;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return YearFragment.newInstance(position);
    }
}
