/*
 * Ignores the received entry and reports StockRecord.orderItem as changed through the shared
 * stateCallback.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class RefreshHandler implements ItemReceivedListener {

	@Override
	public void onItemReceived(PortfolioEntry portfolioEntry) {
		StockRecord.stateCallback.onItemChanged(StockRecord.orderItem);
	}

}
