/*
 * Timer task scheduled by ReduceConfirmListener that asks the order query activity to refresh,
 * running on the Timer's thread rather than the main thread.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.TimerTask;

class ReduceTimeoutTask extends TimerTask {
    ReduceTimeoutTask(ReduceConfirmListener reduceConfirmListener) {
        this.listener = reduceConfirmListener;
    }

    public void run() {
        this.listener.activity.requestRefresh();
    }

    final ReduceConfirmListener listener;
}
