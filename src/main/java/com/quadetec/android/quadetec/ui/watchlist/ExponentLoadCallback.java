/*
 * Sector reload callback that moves the follow-up work onto the activity's UI thread as an
 * ExponentLoadUiTask. It reaches the activity through its parent runnable.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.SectorCallback;

class ExponentLoadCallback implements SectorCallback {

	final ExponentLoadRunnable parent;

	ExponentLoadCallback( ExponentLoadRunnable parent ) {
		this.parent = parent;
	}

	@Override
	public void onComplete() {
		this.parent.activity.runOnUiThread( new ExponentLoadUiTask( this ) );
	}
}
