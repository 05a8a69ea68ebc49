/*
 * Records the return of short-sold shares with spot shares, priced from the current stock's
 * spot-share position. On click it loads the position summaries and picks the first one whose name
 * is StockManageMainActivity.stockCode and whose market is SPOT_SHARE; if none matches it returns
 * silently. From that position it derives a cost amount, inserts a CC transaction keyed by the
 * current time, and links the open CB short-sale lots to it through addTrades with the same key.
 * It then refreshes the activity's volume and transaction-count views and clears the input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Same recording steps as ShortSaleReturnExecuteListener, but bound directly to the
 * StockManageMainActivity instead of going through a quote listener.
 */
class ShortSaleReturnDirectListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity owner;
    private final PortfolioManager store;
    private final String quantity;
    private final double amount;
    private final int unitPrice;
    private final int lotType;
    /**
     * Passed as the second-to-last argument of insertTransactionWithDetail, just before cAmount.
     */
    private final double interest;

    ShortSaleReturnDirectListener(StockManageMainActivity owner,
            PortfolioManager store, String quantity, double amount, int unitPrice, int lotType,
            double interest) {
        this.owner = owner;
        this.store = store;
        this.quantity = quantity;
        this.amount = amount;
        this.unitPrice = unitPrice;
        this.lotType = lotType;
        this.interest = interest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int pos = -1;
        // Nothing is recorded unless a matching spot-share position is found below.
        List<PositionInfo> Holding_Sec_profit = store.loadSummaries();
        // Find the spot-share position of the current stock
        for (int i = 0; i < Holding_Sec_profit.size(); i++) {
            // Both the name and the market must match; a non-spot position of the same stock is
            // skipped.
            if (Holding_Sec_profit.get(i).getName()
                    .equals(StockManageMainActivity.stockCode)) {
                if (Holding_Sec_profit.get(i).getMarket()
                        .equals(TradeSource.SPOT_SHARE.toString())) {
                    pos = i;
                    break;
                }

            }
        }
        if (pos < 0) {
            return;
        }
        // Per-unit cost of the position scaled to the returned shares: a limit of 100000 over a
        // count of 2000 with quantity "3" gives 50 × 3000 = 150000, and the double cast keeps the
        // division fractional.
        double cAmount = (double) Holding_Sec_profit.get(pos).getLimit()
                / Holding_Sec_profit.get(pos).getCount()
                * (new Double(quantity) * 1000);
        double pAmount = Holding_Sec_profit.get(pos).getValue();
        List<TradeRecord2> manager = new ArrayList<TradeRecord2>();
        // The same filters as the quote listeners: SHORT_SALE source, CB action, current stock.
        manager = store.loadBySymbols(StockManageMainActivity.stockCode,
                TradeSource.SHORT_SALE.toString(), ActionType.CB.toString());
        // One timestamp serves both as the transaction id string and as the key given to
        // addTrades, which ties the lots to this transaction.
        Long stamp = System.currentTimeMillis();
        // amount is written both as a double and truncated to int, and cAmount is written both
        // truncated to int and as the last double.
        store.insertTransactionWithDetail(stamp.toString(),
                TradeSource.SHORT_SALE.toString(), ActionType.CC.toString(),
                StockManageMainActivity.stockCode, new Double(amount).doubleValue(),
                0, unitPrice, new Integer(quantity).intValue(), 0.0, 0.0, 0.0,
                0.0, 0, new Integer(quantity).intValue(), lotType,
                (int) cAmount, pAmount, 0, 0, (int) amount, (double) 0, interest, cAmount);
        // Runs after the insert, so the stamp key refers to an existing transaction when the lots
        // are attached.
        store.addTrades(stamp, manager, new Integer(quantity).intValue(),
                ActionType.CC);
        // Refreshing after both writes shows the updated volume and transaction count.
        owner.stockValueView
                .setText(""
                        + owner.formatNumber(owner.getVolume(StockManageMainActivity.stockCode)));
        owner.cashAmountText.setText(""
                + owner.formatNumber(owner.getTransactionCount()));
        owner.clearInput();
    }
}
