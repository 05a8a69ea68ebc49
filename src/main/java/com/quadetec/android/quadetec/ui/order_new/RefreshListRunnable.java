/*
 * Notifies the adapter of the list for the current tabs: depositAdapter when mainTab is 1 and
 * subTab is 2, orderAdapter for any other pair. Only the selected adapter is notified.
 */
package com.quadetec.android.quadetec.ui.order_new;

class RefreshListRunnable implements Runnable {
    final FinancialManagementActivity activity;

    RefreshListRunnable(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((FinancialManagementActivity.mainTab == 1)
                && (FinancialManagementActivity.subTab == 2)) {
            activity.depositAdapter.notifyDataSetChanged();
        } else {
            activity.orderAdapter.notifyDataSetChanged();
        }
    }
}
