/*
 * Takes the compare item that DataCache reports, stores it as the fragment's indexData and posts
 * dataReadyRunnable to the UI thread, which loads the item and switches the DataCache handler.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class CompareDataCallback implements ItemUpdatedListener {
	final MacroeconomicsIndexFragment fragment;

	CompareDataCallback(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemUpdated(PortfolioEntry item) {
		this.fragment.indexData = item;
		this.fragment.activity.runOnUiThread(this.fragment.dataReadyRunnable);
	}
}
