/*
 * Opens a single-choice dialog listing the owner's function names under the function title,
 * pre-checking static actionType2, and routes the pick to the owner's positiveListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class FunctionSelectClickListener implements View.OnClickListener {
    final StockManageMainActivity owner;

    FunctionSelectClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialog = new DialogHelper(StockManageMainActivity.context);
        String[] functionNames = owner.functionNames;
        // actionType2 is the same static that PeriodSelectDialogListener branches on, so the
        // checked row and the reload path share one value.
        int checkedIndex = StockManageMainActivity.actionType2;
        String title = owner.getResources().getString(ResourceIds2.stockmanage_btnFunctionv3);
        DialogInterface.OnClickListener listener = owner.positiveListener;
        dialog.showSingleChoiceStrings(functionNames, checkedIndex, title, listener);
    }
}
