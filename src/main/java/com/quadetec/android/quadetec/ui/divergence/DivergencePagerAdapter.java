/*
 * Serves a fixed list of fragments to the divergence ViewPager and makes the pager rebuild all
 * pages on every data-set change.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class DivergencePagerAdapter extends FragmentPagerAdapter {
    List items;
    final DivergenceStockFragmentActivity activity;

    public DivergencePagerAdapter(DivergenceStockFragmentActivity activity,
            android.support.v4.app.FragmentManager fm, List objects) {
        super(fm);
        this.activity = activity;
        // When fm has a fragment list, it is emptied before the given list is adopted.
        if (android.support.v4.app.FragmentLists.getFragments(fm) != null)
            android.support.v4.app.FragmentLists.getFragments(fm).clear();
        items = objects;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end yields null rather than throwing.
        return position < items.size() ? (Fragment) items.get(position)
                : null;
    }

    // always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE.
        return -2;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items != null ? items.size() : 0;
    }

}
