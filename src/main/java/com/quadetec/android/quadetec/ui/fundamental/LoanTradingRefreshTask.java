/*
 * Runs on the UI thread for LoanCompanyListener and redraws the loan broker view as the
 * Loan_Trading tab. It acts only when the reported table is one of the three futures trade tables
 * or the margin trading table; any other table, or a missing broker, does nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class LoanTradingRefreshTask implements Runnable {
    final LoanCompanyListener owner;
    /**
     * Ordinal of the DataTable whose data changed.
     */
    private final int tradeTypeOrdinal;

    LoanTradingRefreshTask(LoanCompanyListener listener, int tradeTypeOrdinal) {
        this.owner = listener;
        this.tradeTypeOrdinal = tradeTypeOrdinal;
    }

    @Override
    public void run() {
        if(this.tradeTypeOrdinal == DataTable.FUTURES_TRADE_BROKER.ordinal() || this.tradeTypeOrdinal == DataTable.FUTURES_TRADE_FOREIGN.ordinal() || this.tradeTypeOrdinal == DataTable.FUTURES_TRADE_FUND.ordinal() || this.tradeTypeOrdinal == DataTable.MARGIN_TRADEING.ordinal()) {
            if(this.owner.owner.broker != null) {
                this.owner.owner.broker.updateLayoutForType(FundamentalTab2.Loan_Trading.ordinal());
            }
        }

    }
}
