/*
 * Timer task that calls the activity's refreshQuote each time it fires, on the timer's thread
 * rather than the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class RefreshTimerTask3 extends TimerTask {
    final TradeManagementActivity owner;
    RefreshTimerTask3(TradeManagementActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        owner.refreshQuote();
    }
}
