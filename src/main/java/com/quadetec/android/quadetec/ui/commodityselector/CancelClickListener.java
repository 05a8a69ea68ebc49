/*
 * Dialog button listener that only cancels the dialog it belongs to, leaving portfolios and the
 * activity state unchanged.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    CancelClickListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    final ManagePortfolio_add_q98k activity;
}
