/*
 * Dialog button listener whose click cancels the dialog, behaving exactly like
 * CancelClickListener; nothing else is touched.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    DismissClickListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    final ManagePortfolio_add_q98k activity;
}
