/*
 * Runnable that zeroes the activity's lastSectorId and then reloads its commodities.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class ResetDataRunnable implements Runnable {
    final Commodityselector_q98 activity;

    ResetDataRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Zeroed before the reload, so loadCommodities reads lastSectorId as 0.
        this.activity.lastSectorId = 0;
        this.activity.loadCommodities();
    }
}
