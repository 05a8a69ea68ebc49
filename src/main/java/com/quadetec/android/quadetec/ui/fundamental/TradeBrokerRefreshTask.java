/*
 * Runs on the UI thread for a CompanyUpdateListener and redraws its fragment's broker view as the
 * Today_Store tab. It acts only when the changed table is one of the seven checked here: three
 * futures trade, three trade and margin trading. Any other table, or a missing broker view, does
 * nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class TradeBrokerRefreshTask implements Runnable {
    final CompanyUpdateListener owner;
    /**
     * Ordinal of the DataTable whose data changed.
     */
    private final int tradeType;

    TradeBrokerRefreshTask(CompanyUpdateListener listener, int tradeType) {
        this.owner = listener;
        this.tradeType = tradeType;
    }

    @Override
    public void run() {
        if(this.tradeType == DataTable.FUTURES_TRADE_BROKER.ordinal() || this.tradeType == DataTable.FUTURES_TRADE_FOREIGN.ordinal() || this.tradeType == DataTable.FUTURES_TRADE_FUND.ordinal() || this.tradeType == DataTable.TRADE_BROKER.ordinal() || this.tradeType == DataTable.TRADE_FUND.ordinal() || this.tradeType == DataTable.TRADE_FOREIGN.ordinal() || this.tradeType == DataTable.MARGIN_TRADEING.ordinal()) {
            if(this.owner.fragment.brokerView != null) {
                this.owner.fragment.brokerView.updateLayoutForType(FundamentalTab2.Today_Store.ordinal());
            }
        }

    }
}
