/*
 * Applies the chosen item as the new side index and keeps the current range. selectBrokerData then
 * resubscribes and relabels the buttons, and the dialog is closed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

class TypeSelectDialogListener implements DialogInterface.OnClickListener{
    final TypeSelectClickListener parent;

    TypeSelectDialogListener(TypeSelectClickListener owner)
    {
        super();
        parent = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){



            this.parent.fragment.selectBrokerData(FundamentalMainFragment.orderQuantity.ordinal(), which);
            dialog.dismiss();

    }
}
