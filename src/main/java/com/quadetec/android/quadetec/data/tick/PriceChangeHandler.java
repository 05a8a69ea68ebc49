package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class PriceChangeHandler implements ItemReceivedListener
{

	@Override
	public void onItemReceived(PortfolioEntry paramQuoteRequest)
	{
		// The price is updated before the chart refresh, so the chart draws from the new price.
		StockRecord.requestQuote(paramQuoteRequest);
		StockRecord.selectChartItem(paramQuoteRequest);

	}
}
