/*
 * Makes the order list redraw by notifying its adapter, and is a Runnable so it can be handed to
 * the main thread.
 */
package com.quadetec.android.quadetec.ui.order;

class AdapterRefreshRunnable implements Runnable {

    AdapterRefreshRunnable(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.orderAdapter.notifyDataSetChanged();
    }

    final Q98OrderQueryActivity activity;
}
