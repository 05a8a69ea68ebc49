/*
 * QueryResultListener2 posts this to the UI thread on every item update; it makes the stock query
 * activity's order adapter redraw from its current data.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshAdapterRunnable
implements Runnable {

    final QueryResultListener2 owner;

    RefreshAdapterRunnable(
            QueryResultListener2 openOptionReportEvent) {
        this.owner = openOptionReportEvent;
    }

    @Override
    public void run() {
        owner.activity.orderAdapter
            .notifyDataSetChanged();
    }
}
