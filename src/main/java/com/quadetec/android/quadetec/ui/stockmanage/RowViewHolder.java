/*
 * Holds references to the cells of one list row for PortfolioAdapter, which it keeps as host; the
 * sum-prefixed fields hold quantity, price, amount and profit totals next to the per-trade cells.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;

class RowViewHolder {
	final PortfolioAdapter host;
    FontFitTextView dateView;
    FontFitTextView symbolView;
    FontFitTextView transactionView;
    FontFitTextView qtyView;
    FontFitTextView priceView;
    FontFitTextView amountView;
    MainButton actionButton;
    FontFitTextView sumQtyView;
    FontFitTextView sumPriceView;
    FontFitTextView sumAmountView;
    FontFitTextView sumProfitView;

    RowViewHolder( PortfolioAdapter portfolioadapter) {
        host = portfolioadapter;
    }
}
