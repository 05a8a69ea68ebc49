/*
 * Opens a single-choice dialog of the owner's account names under the account title, pre-checking
 * the row at static tabIndex, and hands the pick to the owner's negativeListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class AccountSelectClickListener implements View.OnClickListener {
    final StockManageMainActivity owner;

    AccountSelectClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialog = new DialogHelper(StockManageMainActivity.context);
        // The checked row is read from static tabIndex on every click, so it shows whatever value
        // last set that field.
        dialog.showSingleChoiceStrings(
            owner.accountNames,
            StockManageMainActivity.tabIndex,
            owner.getResources().getString(ResourceIds2.stockmanage_btnAccountv3),
            owner.negativeListener);
    }
}
