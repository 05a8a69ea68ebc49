/*
 * Forwards each data change to the UI thread as a RefreshRunnable; runOnUiThread runs it at once
 * when already on that thread and posts it otherwise.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;

class SubmitCallback implements DataRefreshListener {
    final Q98ProOptionSubmitActivity activity;
    SubmitCallback(Q98ProOptionSubmitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDataChanged() {
        activity.runOnUiThread(new RefreshRunnable(this));
    }
}
