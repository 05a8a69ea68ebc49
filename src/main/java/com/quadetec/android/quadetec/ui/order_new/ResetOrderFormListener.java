/*
 * On the dialog button, sets the owner's side to 1 and price-type index to 1. It zeroes the trade
 * type, stock type, stock, commodity and condition indexes and shows the first price-type name. It
 * then enables selling and reapplies the buy/sell mode and the panel for that mode.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Resets the order form selections to their defaults.
 */
class ResetOrderFormListener implements DialogInterface.OnClickListener {
    final TradeManagementActivity owner;

    ResetOrderFormListener(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setTradeSide(1);
        owner.setPriceTypeIndex(1);
        owner.setTradeTypeIndex(0);
        owner.setStockTypeIndex(0);
        owner.setStockIndex(0);
        owner.setCommodityIndex(0);
        owner.setOrderCondition(0);
        owner.priceTypeText.setText(owner.priceTypeNames[0]);
        owner.setSellEnabled(true);
        owner.applyBuySellMode();
        owner.showPanelForMode();
    }
}
