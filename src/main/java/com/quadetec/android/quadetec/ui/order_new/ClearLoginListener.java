/*
 * On click, clears the remembered login selection in the account database and asks the trade
 * management activity to log in again.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

class ClearLoginListener implements android.view.View.OnClickListener
{
    final TradeManagementActivity parent;

    ClearLoginListener(TradeManagementActivity loginactivity)
    {
        super();
        parent = loginactivity;
    }

    @Override
    public void onClick(View view)
    {
        // removeDialog drops the managed dialog with id 600, so it is built afresh if it is shown
        // again.
        parent.removeDialog(600);
        SQLiteDatabase sqlitedatabase = parent.accountDbHelper.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("login_select", Integer.valueOf(0));
        // An empty where clause adds no WHERE to the update, so login_select becomes 0 on every
        // user row, not only on the current one.
        sqlitedatabase.update("user", contentvalues, "", null);
        sqlitedatabase.close();
        parent.relogin();
    }
}
