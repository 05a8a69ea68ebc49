/*
 * Completion callback that hands the activity's reload task to runOnUiThread, so the reload runs
 * on the UI thread whichever thread reports completion.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class ExponentDataListener implements CompletionListener {

	final ExponentInfActivity activity;

	ExponentDataListener( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.runOnUiThread( activity.reloadTask );
	}
}
