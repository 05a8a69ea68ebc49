/*
 * Refreshes the option display when TradeManagementActivity.tradeMode is 2 and does nothing in any
 * other mode.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshOptionRunnable implements Runnable {
    final OptionUpdateListener owner;

    RefreshOptionRunnable(OptionUpdateListener owner) { this.owner = owner; }

    @Override
    public void run() {
        if (com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeMode == 2) {
            owner.activity.optionInfo.refreshDisplay();
        }
    }
}
