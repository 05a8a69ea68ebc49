/*
 * Posted to the UI thread when a modify-account request fails. It sends message 1 to the
 * activity's handler, then shows the server's message as a toast.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Runnable posted to UI thread that shows a Toast info for modify-account.
 */
class ShowInfoRunnable implements Runnable
{
    final AccountResultHandler parent;
    /**
     * Server text passed in from AccountResultHandler and shown unchanged.
     */
    private final String message;

    ShowInfoRunnable(AccountResultHandler parent, String message)
    {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 1;
        parent.activity.uiHandler.sendMessage(msg);
        ToastHelper.showToast(parent.activity.activity, message);
    }
}
