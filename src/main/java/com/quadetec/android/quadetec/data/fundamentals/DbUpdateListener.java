/*
 * Forwards each received item notification to DatabaseManager.requestTables, re-requesting the
 * last subscribed tables for that entry.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class DbUpdateListener implements ItemReceivedListener {
	@Override
	public void onItemReceived(PortfolioEntry item) {
		DatabaseManager.requestTables(item);
	}
}
