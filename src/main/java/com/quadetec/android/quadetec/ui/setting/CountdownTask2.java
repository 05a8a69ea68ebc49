/*
 * Timer tick that lowers the shared PortfolioSyncTask.timeoutSeconds by one, stopping at 0, and
 * sends the remaining count as Message.what to the task's timeoutHandler.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

    final PortfolioSyncTask owner;

    CountdownTask2(PortfolioSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PortfolioSyncTask.timeoutSeconds > 0) {
            PortfolioSyncTask.timeoutSeconds -= 1;
        }
        Message m = new Message();
        m.what = PortfolioSyncTask.timeoutSeconds;
        this.owner.timeoutHandler.sendMessage(m);
    }
}
