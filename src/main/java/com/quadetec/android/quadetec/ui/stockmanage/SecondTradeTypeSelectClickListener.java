/*
 * Opens a single-choice dialog of the owner's labels under the trade-type title, pre-checking
 * static itemIndex, and passes the pick to the owner's cancelListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SecondTradeTypeSelectClickListener implements View.OnClickListener {
    final StockManageMainActivity owner;

    SecondTradeTypeSelectClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialog = new DialogHelper(StockManageMainActivity.context);
        String[] labels = owner.labels;
        // The checked row comes from static itemIndex rather than viewMode, which
        // TradeTypeSelectClickListener uses with the same title.
        int itemIndex = StockManageMainActivity.itemIndex;
        String title = owner.getResources().getString(ResourceIds2.stockmanage_btnTradeTypev3);
        DialogInterface.OnClickListener listener = owner.cancelListener;
        dialog.showSingleChoiceStrings(labels, itemIndex, title, listener);
    }
}
