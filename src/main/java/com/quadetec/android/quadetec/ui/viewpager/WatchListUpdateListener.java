/*
 * Runs the watch-list rebuild in WatchListUpdateTask on the activity's UI thread each time the
 * awaited operation completes.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class WatchListUpdateListener implements CompletionListener {
    final QuotationWatchListActivity activity;
    WatchListUpdateListener(QuotationWatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(new WatchListUpdateTask(this));
    }
}
