/*
 * Notifies adapterB and refreshes the summary for the current static tabIndex, reaching the
 * activity through QueryResultRunnable and its listener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshAdapterRunnable implements Runnable {
    final QueryResultRunnable owner;

    RefreshAdapterRunnable(QueryResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.adapterB.notifyDataSetChanged();
        owner.owner.owner.refreshSummary(StockManageMainActivity.tabIndex);
    }
}
