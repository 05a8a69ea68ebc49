/*
 * Watches tick updates for portfolio entries. Only an update whose key equals
 * WarrantView.currentStockId posts the fragment's getTop runnable to the UI thread; other symbols
 * are ignored, and so is everything when no stock is selected.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener2 implements ItemUpdatedListener {
	final WarrantView fragment;

	QuoteUpdateListener2(WarrantView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemUpdated(PortfolioEntry symbol) {
		final String key = symbol.getKey();
		if ((WarrantView.currentStockId != null) && key.compareTo(WarrantView.currentStockId) == 0)
			fragment.activity.runOnUiThread(fragment.getTop);
	}
}
