/*
 * Runnable that reports the activity's commodity adapter data as invalidated to all views
 * observing that shared adapter.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class AdapterUpdateRunnable implements Runnable {
    final Commodityselector_q98 activity;

    AdapterUpdateRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Views respond to this notice, so run it on the UI thread.
        this.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
