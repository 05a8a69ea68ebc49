package com.quadetec.android.quadetec.ui.divergence;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;

import java.util.List;

class DivergencePagerAdapter extends t {
    List items;
    final DivergenceStockFragmentActivity activity;

    public DivergencePagerAdapter(DivergenceStockFragmentActivity activity,
            android.support.v4.app.n fm, List objects) {
        super(fm);
        this.activity = activity;
        // The manager's existing list is cleared before any page is added.
        if (fm.c() != null)
            fm.c().clear();
        items = objects;
    }

    @Override
    public Fragment a(int position) {
        // Positions beyond the list give null.
        return position < items.size() ? (Fragment) items.get(position)
                : null;
    }

    // always recreate pages when the data set changes
    @Override
    public int a(Object object) {
        // -2 is the pager's POSITION_NONE.
        return -2;
    }

    @Override
    public int b() {
        // A null list counts as no pages.
        return items != null ? items.size() : 0;
    }

}
