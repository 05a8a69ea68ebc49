/*
 * Handles a quote update by refreshing the display and re-syncing the strike selection.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class RefreshAndResetRunnable implements Runnable {
    final OptionUpdateListener owner;

    RefreshAndResetRunnable(OptionUpdateListener owner) { this.owner = owner; }

    @Override
    public void run() {
        // The display refresh happens only when tradeMode is 2. The strike re-sync below does not
        // depend on it and runs whenever either shared index is 0x7fffffff.
        if (com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeMode == 2)
            owner.activity.optionInfo.refreshDisplay();
        if (OptionFormatter.monthIndex == 0x7fffffff || OptionFormatter.dayIndex == 0x7fffffff)
            owner.activity.syncStrikeSelection(owner.activity.statusFlag);
    }
}
