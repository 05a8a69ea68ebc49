package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Dialog click handler that deletes the selected account via the
 * activity.
 */
class ReloadDialogListener implements DialogInterface.OnClickListener
{
    final Q98AccountManagementModActivity activity;

    ReloadDialogListener(Q98AccountManagementModActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Deletion and any list refresh after it are left to the activity.
        activity.deleteAccount();
    }
}
