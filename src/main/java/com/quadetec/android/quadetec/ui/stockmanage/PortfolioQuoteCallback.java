/*
 * Quote listener for the add-portfolio screen that hands each updated entry to a
 * PortfolioPriceUpdateTask run on the UI thread, because the task changes a view.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class PortfolioQuoteCallback implements ItemUpdatedListener {
	final StockManage_zh_tw_addPortfolio activity;

	PortfolioQuoteCallback(
			StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		this.activity.runOnUiThread(new PortfolioPriceUpdateTask(this,
				entry));
	}
}
