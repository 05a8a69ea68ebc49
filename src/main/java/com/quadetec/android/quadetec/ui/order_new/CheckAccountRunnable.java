/*
 * Runs on the UI thread after a successful modify request. It posts message 1, then checks the
 * local database for the typed account under the current broker. If the account is found it opens
 * the modify screen; otherwise it shows a toast asking the user to add an account.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Runnable posted to UI thread for modify-account success: checks if
 * account exists in DB, opens modify activity or shows error.
 */
class CheckAccountRunnable implements Runnable
{
    final AccountResultHandler parent;

    CheckAccountRunnable(AccountResultHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 1;
        parent.activity.uiHandler.sendMessage(msg);
        SQLiteDatabase db =
                parent.activity.openOrCreateDatabase("StockAccount.db",
                                                     Context.MODE_PRIVATE, null);
        // The lookup compares the trimmed, upper-cased field text for the broker at brokerIndex.
        if (parent.activity.accountExists(db, parent.activity.brokerIndex,
                                          parent.activity.accountIdEdit.getText().toString()
                                                         .trim()
                                                         .toUpperCase()))
        {
            parent.activity.openModifyActivity();
        }
        else
        {
            ToastHelper.showToast(parent.activity.activity, "無歸戶資料，請新增帳戶");
        }
        db.close();
    }
}
