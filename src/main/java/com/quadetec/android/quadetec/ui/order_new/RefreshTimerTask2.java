/*
 * Timer task that calls sendUpdateMessage on each run, from the Timer's background thread rather
 * than the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class RefreshTimerTask2 extends TimerTask {
    final CertificateActivity2 owner;

    RefreshTimerTask2(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.sendUpdateMessage();
    }
}
