/*
 * Receives quote updates and redraws the header of the fragment's selected product on the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Activity;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class FragmentQuoteListener implements ItemUpdatedListener {
	final FutureAnalysisFragment fragment;

	FragmentQuoteListener(FutureAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		// A null activity means the fragment is detached, so the update is dropped instead of
		// touching views that have no window.
		Activity activity = fragment.getActivity();
		// Each update posts a new PriceUpdateTask, because views may only be changed on the UI
		// thread.
		if (activity != null)
			activity.runOnUiThread(new PriceUpdateTask(this));
	}
}
