package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

/**
 * Runnable posted to UI thread for add-account success: saves new
 * account and opens modify activity.
 */
class RefreshOnSuccessRunnable implements Runnable
{
    final AccountResultHandler parent;

    RefreshOnSuccessRunnable(AccountResultHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // The modify screen opens only if saving succeeds. A failed save leaves hasData unchanged.
        if (parent.activity.saveNewAccount())
        {
            Message msg = new Message();
            msg.what = 1;
            parent.activity.uiHandler.sendMessage(msg);
            parent.activity.hasData = true;
            parent.activity.openModifyActivity();
        }
    }
}
