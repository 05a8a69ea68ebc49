/*
 * Refresh callback that hands the activity's shared refreshRunnable to runOnUiThread, which runs
 * it immediately on the UI thread or queues it there.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.RefreshListener;

class DataLoadListener implements RefreshListener {
    final Commodityselector_q98 activity;

    DataLoadListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.runOnUiThread(this.activity.refreshRunnable);
    }
}
