/*
 * A dialog button listener with an empty body, used for a choice that leaves the accounts and the
 * activity state untouched.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Dialog click handler that does nothing.
 */
class CancelDialogListener implements DialogInterface.OnClickListener
{
    final Q98AccountManagementModActivity activity;

    CancelDialogListener(Q98AccountManagementModActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
