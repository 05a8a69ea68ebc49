package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

/**
 * Completion listener that schedules a list refresh on the activity's UI thread. The refresh
 * therefore runs there whichever thread calls onComplete.
 */
class RefreshCallback implements CompletionListener {
    final Q98_k_WatchlistSettingActivity activity;

    RefreshCallback(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.runOnUiThread(new RefreshActivityRunnable(this));
    }
}
