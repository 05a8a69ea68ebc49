/*
 * Timer task scheduled by DeleteConfirmListener4 that asks the order query activity to refresh; it
 * runs on the Timer's own thread, not the main thread.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.TimerTask;

class DeleteTimeoutTask extends TimerTask {
    DeleteTimeoutTask(DeleteConfirmListener4 deleteConfirmListener4) {
        this.listener = deleteConfirmListener4;
    }

    public void run() {
        this.listener.activity.requestRefresh();
    }

    final DeleteConfirmListener4 listener;
}
