/*
 * Reloads WiselyNotifySetting's conditions, then makes the static AlertHistoryView adapter redraw,
 * so the rows are drawn after the reload.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ListRefreshRunnable implements Runnable {
    final AlertHistoryView fragment;

    ListRefreshRunnable(final AlertHistoryView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WiselyNotifySetting.reloadConditions();
        AlertHistoryView.adapter.notifyDataSetChanged();
    }

}
