/*
 * Writes the text typed in the dialog as the new account_name of the selected bankAccount row,
 * then has the activity reload its lists.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

/**
 * Click handler that renames the selected account. Updates the
 * account name in the database based on the input text field.
 */
class AccountRenameDialogListener implements DialogInterface.OnClickListener
{
    final Q98AccountManagementModActivity activity;

    AccountRenameDialogListener(Q98AccountManagementModActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The row comes from accountList at selectedIndex, which the list tap listeners set just
        // before showing the dialog.
        final int accountId =
                activity.accountList.get(activity.selectedIndex).recordId;
        final String newName = activity.dialogPwdView.getText().toString()
                                       .trim();

        // A blank name, after trimming, leaves the record unchanged and never opens the database.
        if (newName.equals("")) return;

        // The file is opened by its literal name, which must match the name used by
        // AccountDatabaseHelper.
        SQLiteDatabase db = activity.openOrCreateDatabase("StockAccount.db",
                                                          Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put("account_name", newName);
        db.update("bankAccount", values, "_id = ?",
                  new String[]{String.valueOf(accountId)});
        db.close();
        activity.refreshAccountLists();
    }
}
