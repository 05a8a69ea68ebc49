/*
 * Dispatches the add, modify and broker list buttons. The first two set a dialog title and the
 * pending operation, then start a fetch; broker list shows dialog 300.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Main tab button click handler for the account management activity.
 * Handles clicks on add_account, modifity_account, and broker_list.
 */
class AccountTabClickListener implements View.OnClickListener
{
    final Q98AccountManagenentActivity activity;

    AccountTabClickListener(Q98AccountManagenentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (v.getId() == ViewIds.add_account)
        {
            activity.titleText =
                    activity.getResources().getString(ResourceIds2.add_account);
            // pendingFlag must be set before the fetch starts. AccountResultHandler reads it when
            // the result arrives to choose the add path (0) or the modify path (1).
            activity.pendingFlag = 0;
            activity.showLoadingAndFetch();
        }
        else if (v.getId() == ViewIds.modifity_account)
        {
            activity.titleText =
                    activity.getResources().getString(
                            ResourceIds2.modifity_account);
            activity.pendingFlag = 1;
            activity.showLoadingAndFetch();
        }
        else if (v.getId() == ViewIds.broker_list)
        {
            activity.removeDialog(300);
            activity.showDialog(300);
        }
    }
}
