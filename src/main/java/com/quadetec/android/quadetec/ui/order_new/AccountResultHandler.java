/*
 * Turns the outcome of a server request into UI work. Flag 0 only posts message 1 to the
 * activity's handler. Otherwise pendingFlag, set by the tab buttons before the fetch, picks the
 * add path or the modify path. Each path posts its Runnable with runOnUiThread, since those touch
 * views and toasts.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.data.order.NoticeListener;

/**
 * NoticeListener result handler for account management operations.
 * pendingFlag 0 = "add account", 1 = "modify account".
 */
class AccountResultHandler implements NoticeListener
{
    final Q98AccountManagenentActivity activity;

    AccountResultHandler(Q98AccountManagenentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorcode, String message, int flag)
    {

        if (flag == 0)
        {
            Message msg = new Message();
            msg.what = 1;
            activity.uiHandler.sendMessage(msg);
        }
        else if (activity.pendingFlag == 0)
        {
            // errorcode 1 counts as success; any other code shows the server message as a toast.
            if (errorcode == 1)
            {
                activity.activity.runOnUiThread(
                        new RefreshOnSuccessRunnable(this));
            }
            else
            {
                activity.activity.runOnUiThread(
                        new ShowErrorRunnable(this, message));
            }
        }
        else if (activity.pendingFlag == 1)
        {
            if (errorcode == 1)
            {
                activity.activity.runOnUiThread(
                        new CheckAccountRunnable(this));
            }
            else
            {
                activity.activity.runOnUiThread(
                        new ShowInfoRunnable(this, message));
            }
        }
    }
}
