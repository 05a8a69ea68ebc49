/*
 * Runnable that tells the activity's itemAdapter to redraw its rows. It does not switch threads
 * itself, so it must be posted where view updates are allowed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class AdapterRefreshRunnable implements Runnable {

    final Q98_ActionPlanSettingActivity activity;

    AdapterRefreshRunnable(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.itemAdapter.notifyDataSetChanged();
    }
}
