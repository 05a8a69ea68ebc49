/*
 * Reacts to a received entry by requesting its quote and then selecting it as the chart item, in
 * that order.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class PriceChangeHandler implements ItemReceivedListener
{

	@Override
	public void onItemReceived(PortfolioEntry entry)
	{
		StockRecord.requestQuote(entry);
		StockRecord.selectChartItem(entry);

	}
}
