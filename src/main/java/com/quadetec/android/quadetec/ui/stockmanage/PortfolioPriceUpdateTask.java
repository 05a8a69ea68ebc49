/*
 * Runs on the UI thread after a quote update and, when the update is for the stock being added,
 * writes its formatted close price into the price field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class PortfolioPriceUpdateTask implements Runnable {
	final PortfolioQuoteCallback parent;
	private double price;
	private final PortfolioEntry quote;

	PortfolioPriceUpdateTask(PortfolioQuoteCallback parent, PortfolioEntry quote) {
		this.parent = parent;
		this.quote = quote;
	}

	@Override
	public void run() {
		if (this.quote.getKey().equals(this.parent.activity.stockCode)) {
			// The price comes from PortfolioManager.symbolCache, not from the update itself; a
			// cache miss for stockCode throws here.
			this.price = (PortfolioManager.symbolCache
					.get(this.parent.activity.stockCode)).quoteHolder.getClosePrice();
			String str = Formats.formatFraction(Double.valueOf(this.price));
			StockManage_zh_tw_addPortfolio.priceEdit
					.setText(String.valueOf(str));
		}
	}
}
