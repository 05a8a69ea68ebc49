/*
 * Applies a pick from the category chooser that SubmitButtonClickListener opens. It records the
 * picked position and shows that row's label on the category button. For positions 0 to 3 it also
 * sets the shared static account code and the trade type index, then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.resources.R;

class CategorySelectListener implements DialogInterface.OnClickListener {
    CategorySelectListener(SubmitButtonClickListener parent) { this.parent = parent; }

    final SubmitButtonClickListener parent;

    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.orderTypeIndex = which;
        parent.activity.categoryButton.setText(parent.activity.orderTypes[which]);
        // Positions map one to one: position 2, for example, sets the FINANCE_2 string and
        // tradeTypeIndex 2. A position above 3 changes neither value, even though orderTypeIndex
        // and the button label have already moved to it.
        switch (which) {
            case 0:
                Q98ProStockSubmitActivity.accountCode =
                	parent.activity.getResources().getString(R.string.CASH);
                parent.activity.tradeTypeIndex = 0;
                break;
            case 1:
                Q98ProStockSubmitActivity.accountCode =
                	parent.activity.getResources().getString(R.string.FINANCE_1);
                parent.activity.tradeTypeIndex = 1;
                break;
            case 2:
                Q98ProStockSubmitActivity.accountCode =
                	parent.activity.getResources().getString(R.string.FINANCE_2);
                parent.activity.tradeTypeIndex = 2;
                break;
            case 3:
                Q98ProStockSubmitActivity.accountCode =
                	parent.activity.getResources().getString(R.string.ODDLOT);
                parent.activity.tradeTypeIndex = 3;
                break;
        }
        dialog.dismiss();
    }
}
