/*
 * Listens for portfolio entry updates and, for the entry whose key matches the current symbol,
 * hands a ListUpdateTask to list.runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class RealtimeListener implements ItemUpdatedListener { // for update the list
	final RealtimeList list;

	RealtimeListener(RealtimeList list) {
		this.list = list;
	}

	@Override
	public void onItemUpdated(PortfolioEntry item) {

		// A compareTo result of 0 means the keys are equal; updates for other symbols are ignored.
		if (item.getKey().compareTo(
				PortfolioManager.getCurrentSymbol()) == 0) {

			try {

				list.runOnUiThread(new ListUpdateTask(this));

			} catch (Exception e) {

				// The failure is logged; the refresh is skipped.
				e.printStackTrace();
			}

		}

	}

}
