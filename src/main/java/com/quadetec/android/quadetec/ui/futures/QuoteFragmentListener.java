/*
 * Receives single quote updates on any thread and posts each one to the UI thread as a
 * QuoteUpdateRunnable; an update is dropped if the fragment has no activity.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Activity;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteFragmentListener implements ItemUpdatedListener {

	final FuturesQuoteFragment fragment;

	QuoteFragmentListener(FuturesQuoteFragment f) {
		fragment = f;
	}
	@Override
	public void onItemUpdated(PortfolioEntry item) {
		Activity activity = fragment.getActivity();
		if(activity != null) {
			activity.runOnUiThread(new QuoteUpdateRunnable(this, item));
		}
	}
}
