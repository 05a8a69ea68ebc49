/*
 * CompletionListener that, on completion, posts a WatchListChangeRunnable through the activity's
 * runOnUiThread. That Runnable calls notifyDataChanged on the UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class WatchListChangeListener implements CompletionListener {

    final Q98_ActionPlanSettingActivity activity;

    WatchListChangeListener(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(new WatchListChangeRunnable(this));
    }
}
