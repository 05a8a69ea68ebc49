/*
 * Handles a tap on a row of the futureAccounts list by recording which row and list were picked,
 * then showing dialog 100 for it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler for the futureAccounts list.
 */
class AccountItemSelectListener implements AdapterView.OnItemClickListener
{
    final Q98AccountManagementModActivity activity;

    AccountItemSelectListener(Q98AccountManagementModActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        activity.selectedIndex = position;
        activity.accountList = activity.futureAccounts;
        // Removing the dialog first discards any cached copy, so it is rebuilt with the new
        // selection.
        activity.removeDialog(100);
        activity.showDialog(100);
    }
}
