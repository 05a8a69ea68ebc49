/*
 * Re-syncs the strike selection with the activity's statusFlag, but only while
 * TradeManagementActivity.tradeMode is 2; otherwise it does nothing.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshOnUiRunnable implements Runnable {
    final OptionUpdateListener owner;

    RefreshOnUiRunnable(OptionUpdateListener owner) { this.owner = owner; }

    @Override
    public void run() {
        if (com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeMode == 2) {
            owner.activity.syncStrikeSelection(owner.activity.statusFlag);
        }
    }
}
