/*
 * Runnable that signals the activity's commodity adapter that its data set is invalidated,
 * reaching every view observing it.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class AdapterReloadRunnable implements Runnable {
    final Commodityselector_q98 activity;

    AdapterReloadRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Views change in response, so this Runnable belongs on the UI thread.
        this.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
