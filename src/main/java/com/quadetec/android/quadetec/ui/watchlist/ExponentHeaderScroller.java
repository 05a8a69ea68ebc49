/*
 * Runnable that scrolls the activity's button strip back to the saved horizontal offset, with the
 * vertical offset at zero.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ExponentHeaderScroller implements Runnable {

	final ExponentInfActivity activity;

	ExponentHeaderScroller( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.buttonScrollView.scrollTo( ExponentInfActivity.savedButtonScroll, 0 );
	}
}
