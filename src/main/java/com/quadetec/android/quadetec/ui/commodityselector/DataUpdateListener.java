/*
 * Completion callback that hands the activity's pendingRefresh, not refreshRunnable, to
 * runOnUiThread, so it runs on the UI thread.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class DataUpdateListener implements CompletionListener {

    final Commodityselector_q98 activity;

    DataUpdateListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.runOnUiThread(this.activity.pendingRefresh);
    }
}
