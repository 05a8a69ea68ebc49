/*
 * UI-thread task posted by OrderUpdateListener when a type 1 result reports failure; it shows a
 * toast of the localized delete-failed text followed by the server message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedTask implements Runnable {
    final OrderUpdateListener listener;
    private final String message;

    DeleteFailedTask(OrderUpdateListener orderUpdateListener, String message) {
        listener = orderUpdateListener;
        this.message = message;
    }

    public void run(){
        // The message is appended with no separator, so an empty message leaves only the base
        // text.
        ToastHelper.showToast(
                listener.activity,
                Quadetec.getAppContext().getString(
                        ResourceIds2.Delete_failed)
                        + message);
    }
}
