/*
 * Records a confirmed buy-to-cover for the current stock after checking the holding volume. On
 * click it compares the activity's volume for StockManageMainActivity.stockCode with quantity ×
 * 1000; if the volume is lower it shows an error dialog and stores nothing. Otherwise it adds a CB
 * record and inserts a CE transaction through the given PortfolioManager. It then refreshes the
 * activity's volume and transaction-count views and clears its input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

/**
 * Same cover steps as ShortSaleCoverExecuteListener, but bound directly to the StockManageMainActivity
 * rather than reached through a quote listener.
 */
class ShortSaleCoverDirectListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity owner;
    private final String quantity;
    private final PortfolioManager store;
    private final String price;
    private final int index;
    /**
     * Passed unchanged into insertTransaction as its second-to-last argument.
     */
    private final double fee;

    ShortSaleCoverDirectListener(StockManageMainActivity owner, String quantity,
            PortfolioManager store, String price, int index, double fee) {
        this.owner = owner;
        this.quantity = quantity;
        this.store = store;
        this.price = price;
        this.index = index;
        this.fee = fee;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Quantity counts units of 1000, so "2" needs a volume of at least 2000; Integer.valueOf
        // throws NumberFormatException on non-integer text.
        if (owner.getVolume(StockManageMainActivity.stockCode) < Integer
                .valueOf(quantity) * 1000) {
            Formats.showInfoDialog(StockManageMainActivity.context, " 賣超錯誤!");
        } else {
            // The CB record is added before the CE transaction is inserted, and both happen before
            // the views refresh, so the views show the new volume and count.
            store.addRecord(StockManageMainActivity.stockCode,
                    TradeSource.SHORT_SALE.toString(),
                    ActionType.CB.toString(),
                    new Integer(quantity).intValue());
            store.insertTransaction(TradeSource.SHORT_SALE.toString(),
                    ActionType.CE.toString(), StockManageMainActivity.stockCode,
                    new Double(price).doubleValue(), 0,
                    owner.branchCode,
                    new Integer(quantity).intValue(), 0.0, 0.0, 0.0, 0.0, 0, 0,
                    index, 0, 0.0, 0, 0, fee, 0.0);
            owner.stockValueView
                    .setText(""
                            + owner.formatNumber(owner.getVolume(StockManageMainActivity.stockCode)));
            owner.cashAmountText.setText(""
                    + owner.formatNumber(owner.getTransactionCount()));
            owner.clearInput();
        }
    }
}
