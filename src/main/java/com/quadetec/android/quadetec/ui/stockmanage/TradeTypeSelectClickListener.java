/*
 * Opens a single-choice dialog of marketTitles under the trade-type title string, with static
 * viewMode as the checked row, and sends the pick to the owner's neutralListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class TradeTypeSelectClickListener implements View.OnClickListener {
    final StockManageMainActivity owner;

    TradeTypeSelectClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialog = new DialogHelper(StockManageMainActivity.context);
        String[] titles = owner.marketTitles;
        // viewMode is read afresh on each click, so the dialog reflects the last value stored in
        // that static.
        int viewMode = StockManageMainActivity.viewMode;
        String title = owner.getResources().getString(ResourceIds2.stockmanage_btnTradeTypev3);
        DialogInterface.OnClickListener listener = owner.neutralListener;
        dialog.showSingleChoiceStrings(titles, viewMode, title, listener);
    }
}
