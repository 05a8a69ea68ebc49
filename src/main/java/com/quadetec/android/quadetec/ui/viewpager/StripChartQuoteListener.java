/*
 * Receives quote updates from StockRecord and hands a StripChartRefreshTask2 to the UI thread, the
 * only thread allowed to touch views. Once the fragment is detached, getActivity returns null and
 * the update is dropped.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class StripChartQuoteListener implements ItemUpdatedListener {
	
	
	final StripChartFragment fragment;
    StripChartQuoteListener(StripChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new StripChartRefreshTask2(this));
    }
}
