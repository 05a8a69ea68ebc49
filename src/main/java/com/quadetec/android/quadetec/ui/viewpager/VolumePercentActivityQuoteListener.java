/*
 * Forwards each quote update to VolumePercentActivity's UI thread as a
 * VolumePercentActivityRefreshTask. It holds the activity directly instead of looking it up from a
 * fragment.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class VolumePercentActivityQuoteListener implements ItemUpdatedListener {
    final VolumePercentActivity activity;
    VolumePercentActivityQuoteListener(VolumePercentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
    	activity.runOnUiThread(new VolumePercentActivityRefreshTask(this));
    }
}
