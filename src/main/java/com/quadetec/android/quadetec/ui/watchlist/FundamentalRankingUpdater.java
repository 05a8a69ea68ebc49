/*
 * Runs on the UI thread after ranking data is parsed. It sets the title from the data store,
 * reloads the ranking list and redraws it, and shows a toast when the list is empty. Last, it
 * clears isFirstLoad.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.parser.DataStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class FundamentalRankingUpdater implements Runnable {

	final FundamentalRankingActivity activity;
    
    FundamentalRankingUpdater(final FundamentalRankingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.titleView.setText(DataStore.getName());
        this.activity.loadRankingData();
        this.activity.rankingAdapter.notifyDataSetChanged();
        if (this.activity.rankingData.size() == 0) {
            ToastHelper.showToast(this.activity.hostActivity, this.activity.getResources().getString(ResourceIds2.no_stock));
        }
        this.activity.isFirstLoad = false;
    }
}
