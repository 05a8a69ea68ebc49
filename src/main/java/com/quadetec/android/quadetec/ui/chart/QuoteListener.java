/*
 * Listens for portfolio item updates and posts a UiRefreshRunnable2 to the host activity's UI
 * thread, but only for the currently selected symbol.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class QuoteListener implements ItemUpdatedListener {

	final RealtimeCountFragment2 fragment;

	QuoteListener(RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemUpdated(PortfolioEntry entity) {
		fragment.stockCode = PortfolioManager.getCurrentSymbol();
		// The current symbol is read again on each update, so a symbol switch takes effect from
		// the next update on. Updates for other keys are ignored.
		if (entity.getKey().compareTo(fragment.stockCode) == 0) {
			try {
				RealtimeCountFragment2.hostActivity.runOnUiThread(new UiRefreshRunnable2(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
