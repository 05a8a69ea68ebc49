/*
 * Quote listener that moves each update onto the UI thread by posting the activity's shared
 * refreshTask runnable.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.quote2.QuoteListener;

class SpecialStataUpdateListener implements QuoteListener {
	final SpecialStataActivity activity;

	SpecialStataUpdateListener(SpecialStataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdated() {
		activity.activity.runOnUiThread(activity.refreshTask);
	}
}
