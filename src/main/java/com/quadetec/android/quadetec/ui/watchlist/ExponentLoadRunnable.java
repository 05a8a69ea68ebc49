/*
 * Runnable that starts an asynchronous reload of the sector selection. Its callback keeps a
 * reference back to it, so the completion can reach the activity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;

class ExponentLoadRunnable implements Runnable {

	final ExponentInfActivity activity;

	ExponentLoadRunnable( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Sector.reloadSelectionAsync( new ExponentLoadCallback( this ) );
	}
}
