/*
 * UI-thread runnable that shows the server-update toast, reaching the activity through the handler
 * that created it and using that activity's activity field as the context.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowUpdateToastRunnable implements Runnable {
    final ResponseHandler handler;

    ShowUpdateToastRunnable(ResponseHandler handler) {
        this.handler = handler;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        ToastHelper.showToastById(handler.activity.activity, ResourceIds2.server_respond_update);

    }
}
