/*
 * Receives quote updates for VolumePercentFragment and posts a VolumePercentRefreshTask to the UI
 * thread. If the fragment is detached, getActivity returns null and the update is dropped.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class VolumePercentQuoteListener implements ItemUpdatedListener {
    final VolumePercentFragment fragment;
    VolumePercentQuoteListener(VolumePercentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
        	activity.runOnUiThread(new VolumePercentRefreshTask(this));
        }
    }
    
}
