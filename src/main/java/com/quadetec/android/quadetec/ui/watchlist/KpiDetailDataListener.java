/*
 * Receives DatabaseManager status changes and, only when the entry is the stock DetailPanel is
 * showing, posts the panel's refreshRunnable to the UI thread, whatever the table.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class KpiDetailDataListener implements StatusCallback {
	
	final DetailPanel owner;

	KpiDetailDataListener(DetailPanel detailPanel) {
		this.owner = detailPanel;
	}

	@Override
	public void onStatusChanged(PortfolioEntry entry, DataTable table) {
		// A reference comparison, so only the same object that createView took from symbolCache
		// matches.
		if (entry == DetailPanel.currentStock) {
			owner.runOnUiThread(owner.refreshRunnable);

		}

	}

}
