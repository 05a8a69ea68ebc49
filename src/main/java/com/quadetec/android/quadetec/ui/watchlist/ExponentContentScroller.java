/*
 * Runnable that scrolls the activity's static header scroll view back to the saved horizontal
 * offset, with the vertical offset at zero.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ExponentContentScroller implements Runnable {

	final ExponentInfActivity activity;

	ExponentContentScroller( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ExponentInfActivity.headScroll.scrollTo( ExponentInfActivity.savedHeadScroll, 0 );
	}
}
