/*
 * Builds and shows the failure alert for ResultSubmitCallback on the UI thread. The text is
 * order_failed, plus " - " and activity.lastMessage when that message is non-empty. Pressing OK
 * calls finishOrder through ResultFailedOkListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class ResultFailedRunnable implements Runnable {
    final ResultSubmitCallback owner;

    ResultFailedRunnable(ResultSubmitCallback ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        String message = Quadetec.getAppContext().getString(ResourceIds2.order_failed);
        if (owner.activity.lastMessage.length() > 0) {
            message = new StringBuilder(String.valueOf(message)).append(" - ").append(owner.activity.lastMessage).toString();
        }
        new AlertDialog.Builder(owner.activity).setIcon(null).setTitle(null).setMessage(message).setPositiveButton(
                ResourceIds2.ok_btn, new ResultFailedOkListener(this)).show();
    }
}
