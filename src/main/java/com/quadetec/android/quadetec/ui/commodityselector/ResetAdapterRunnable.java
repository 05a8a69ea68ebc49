/*
 * Runnable that notifies the activity's commodity adapter that its data set is invalidated,
 * reaching every observing view.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class ResetAdapterRunnable implements Runnable {
    final Commodityselector_q98 activity;

    ResetAdapterRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Observers update views, so this must run on the UI thread.
        this.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
