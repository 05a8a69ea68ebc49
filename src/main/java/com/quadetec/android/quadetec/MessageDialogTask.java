/*
 * Shows an alert with the given message and one OK button that logs out through
 * LogoutClickListener. run builds a dialog, so it belongs on the UI thread, and it does nothing
 * when the activity is null.
 */
package com.quadetec.android.quadetec;

import android.app.Activity;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class MessageDialogTask implements Runnable {
    private final Activity activity;
    private final String message;

    MessageDialogTask(Activity activity1, String msg) {
        activity = activity1;
        message = msg;
    }

    @Override
    public void run() {
        if (activity != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setMessage(message).setPositiveButton(ResourceIds2.ok_btn, new LogoutClickListener(this, activity)).show();
        }
    }
}
