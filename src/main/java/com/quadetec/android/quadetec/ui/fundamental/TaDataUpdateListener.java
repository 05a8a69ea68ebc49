/*
 * Listens for portfolio entry updates. When the updated entry is the same object as
 * InventoryFragment's company and its activity is set, it posts a TaDataRefreshTask to the UI
 * thread to redraw the broker view.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class TaDataUpdateListener implements ItemUpdatedListener {
    final InventoryFragment owner;

    TaDataUpdateListener(InventoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        if(entry == this.owner.company) {
            Log.d("come", "update taData");
            if(this.owner.activity != null) {
                this.owner.activity.runOnUiThread(new TaDataRefreshTask(this));
            }
        }

    }
}
