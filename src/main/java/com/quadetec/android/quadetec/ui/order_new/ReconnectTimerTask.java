/*
 * Timer task that calls the activity's sendHandlerMessage with code 2 each time it fires; it holds
 * no state of its own.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class ReconnectTimerTask extends TimerTask {
    final TradeManagementActivity owner;
    ReconnectTimerTask(TradeManagementActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        owner.sendHandlerMessage(2);
    }
}
