/*
 * Runs on the looper of the thread that created it, so UrlLoadThread and the web clients send 0 or
 * 1 here instead of touching the dialog themselves.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the page-loading progress dialog.
 * Message 0 shows the dialog, message 1 hides it.
 */
class DialogHandler extends Handler
{
    final WikiWebViewActivity activity;

    DialogHandler(WikiWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // An interrupted thread skips the show or hide, but the base handler still runs.
        if (!Thread.currentThread().isInterrupted()) {
            switch(msg.what) {
            case 0:
                this.activity.progressDialog.show();
                break;
            case 1:
                this.activity.progressDialog.hide();
            }
        }

        super.handleMessage(msg);
    }
}
