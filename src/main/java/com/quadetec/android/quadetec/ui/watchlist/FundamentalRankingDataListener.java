/*
 * Parse-completion callback that posts the ranking activity's refresh runnable to the host
 * activity's UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.parser.ParseCallback;

class FundamentalRankingDataListener implements ParseCallback {

	final FundamentalRankingActivity activity;
    
    FundamentalRankingDataListener(final FundamentalRankingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete() {
        this.activity.hostActivity.runOnUiThread(this.activity.refreshRunnable);
    }
}
