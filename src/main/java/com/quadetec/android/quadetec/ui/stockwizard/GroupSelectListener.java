/*
 * Receives a pick from a group dialog, passes the picked index to selectGroup on the owning
 * StockWizardItemView and then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class GroupSelectListener implements OnClickListener
{
    final StockWizardItemView itemView;

    GroupSelectListener(StockWizardItemView owner)
    {
        itemView = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        itemView.selectGroup(which);
        dialog.dismiss();
    }
}
