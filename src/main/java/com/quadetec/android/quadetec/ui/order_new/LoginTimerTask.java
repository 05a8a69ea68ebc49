/*
 * Timer task that calls notifyBrokerHandler on each run; it runs on the Timer's background thread,
 * not the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class LoginTimerTask extends TimerTask {
    final Q98MulitpleLoginActivity owner;

    LoginTimerTask(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.notifyBrokerHandler();
    }
}
