package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

/**
 * Fires when an inventory query got no answer in time: the handler reports the timeout.
 */
class QueryTimeoutTask extends TimerTask {
    final InventoryManagementActivity activity;

    QueryTimeoutTask(InventoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
