/*
 * Records a buy-to-cover confirmed from MarginBuyQuoteListener's dialog, reaching the activity
 * through parent.owner. On click it requires the volume for StockManageMainActivity.stockCode to
 * be at least quantity × 1000, otherwise it shows an error dialog and writes nothing. It then adds
 * a CB record and a CE transaction through the manager that loaded the lots, refreshes the volume
 * and transaction-count views and clears the input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

class ShortSaleCoverExecuteListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the activity through its owner field.
     */
    final MarginBuyQuoteListener parent;
    private final String quantity;
    private final PortfolioManager store;
    private final String price;
    private final int index;
    /**
     * MarginBuyQuoteListener passes its summed average-price total here.
     */
    private final double fee;

    ShortSaleCoverExecuteListener(MarginBuyQuoteListener parent, String quantity,
            PortfolioManager store, String price, int index, double fee) {
        this.parent = parent;
        this.quantity = quantity;
        this.store = store;
        this.price = price;
        this.index = index;
        this.fee = fee;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With quantity "3", a volume below 3000 is rejected; the message dialog is the only
        // effect in that case.
        if (parent.owner.getVolume(StockManageMainActivity.stockCode) < Integer.valueOf(quantity) * 1000) {
            Formats.showInfoDialog(StockManageMainActivity.context, "賣超錯誤!");
        } else {
            // The CB record is added before the CE transaction, with quantity parsed as an integer
            // for both calls.
            store.addRecord(StockManageMainActivity.stockCode,
                    TradeSource.SHORT_SALE.toString(),
                    ActionType.CB.toString(),
                    new Integer(quantity).intValue());
            store.insertTransaction(TradeSource.SHORT_SALE.toString(),
                    ActionType.CE.toString(), StockManageMainActivity.stockCode,
                    new Double(price).doubleValue(), 0,
                    parent.owner.branchCode,
                    new Integer(quantity).intValue(), 0.0, 0.0, 0.0, 0.0, 0, 0,
                    index, 0, 0.0, 0, 0, fee, 0.0);
            // The views are refreshed after both writes so that the volume and count include this
            // cover.
            parent.owner.stockValueView
                    .setText(""
                            + parent.owner.formatNumber(parent.owner.getVolume(StockManageMainActivity.stockCode)));
            parent.owner.cashAmountText.setText(""
                    + parent.owner.formatNumber(parent.owner
                            .getTransactionCount()));
            parent.owner.clearInput();
        }
    }
}
