/*
 * Completion callback that hands the activity's shared refreshRunnable to runOnUiThread, which
 * runs it at once on the UI thread or queues it there.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class DataChangeListener implements CompletionListener {
    final Commodityselector_q98 activity;

    DataChangeListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.runOnUiThread(this.activity.refreshRunnable);
    }
}
