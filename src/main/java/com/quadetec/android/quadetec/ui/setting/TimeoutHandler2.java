/*
 * UI-thread receiver of countdown ticks: a count of 0 or less means the 30-second wait ran out, so
 * it stops everything through cancelCountdown.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler2 extends Handler {

    final PortfolioSyncTask owner;

    TimeoutHandler2(PortfolioSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;

        if (i <= 0) {
            this.owner.cancelCountdown();
        }
        super.handleMessage(msg);
    }
}
