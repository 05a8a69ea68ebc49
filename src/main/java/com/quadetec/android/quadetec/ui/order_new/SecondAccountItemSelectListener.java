/*
 * On a tap in the stockAccounts list, stores the row and makes stockAccounts the active list
 * before showing dialog 100.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler for the stockAccounts list.
 */
class SecondAccountItemSelectListener implements AdapterView.OnItemClickListener
{
    final Q98AccountManagementModActivity activity;

    SecondAccountItemSelectListener(Q98AccountManagementModActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        activity.selectedIndex = position;
        // The dialog and the rename listener read accountList at selectedIndex, so both must be
        // set before the dialog shows.
        activity.accountList = activity.stockAccounts;
        activity.removeDialog(100);
        activity.showDialog(100);
    }
}
