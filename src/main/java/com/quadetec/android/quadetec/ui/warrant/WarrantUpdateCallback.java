/*
 * Answers each refresh by running the activity's listUpdater through runOnUiThread, so the list's
 * view work happens on the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.RefreshListener;

class WarrantUpdateCallback implements RefreshListener {
    final WarrantTActivity activity;

    WarrantUpdateCallback(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.activity.runOnUiThread(this.activity.listUpdater);
    }
}
