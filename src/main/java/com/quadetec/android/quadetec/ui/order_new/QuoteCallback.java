/*
 * Filters quote updates down to the symbol on screen. Commodity type 0 compares against
 * lastSymbol, and other types compare against the portfolio's current symbol. Only an exact key
 * match posts a QuoteUpdateRunnable to the UI thread with that symbol and entry.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteCallback implements ItemUpdatedListener {
	final TradeManagementActivity order;

	QuoteCallback(TradeManagementActivity order) {
		this.order = order;
	}

	public void onItemUpdated(PortfolioEntry mgr) {
		String code = mgr.getKey();
		String query_code;
		if (order.getCommodityType() == 0) {
			query_code = order.lastSymbol;
		} else {
			query_code = PortfolioManager.getCurrentSymbol();
		}
		if (query_code.compareTo(code) == 0) {
			if (this != null) {
				order.runOnUiThread(new QuoteUpdateRunnable(this, query_code, mgr));
			}
		}
	}
}
