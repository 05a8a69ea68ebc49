/*
 * Timer task that calls sendSuccessMessage on the subscription activity; it runs on the Timer's
 * own thread, not the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class RefreshTimerTask4 extends TimerTask {
    final SubscriptionActivity owner;

    RefreshTimerTask4(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendSuccessMessage();
    }
}
