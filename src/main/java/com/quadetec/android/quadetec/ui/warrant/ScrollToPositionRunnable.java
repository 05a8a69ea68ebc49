/*
 * Restores the list's horizontal scroll offset from the static savedScrollX and always sets the
 * vertical offset to zero.
 */
package com.quadetec.android.quadetec.ui.warrant;

class ScrollToPositionRunnable implements Runnable {
	final WarrantRankingActivity activity;

	ScrollToPositionRunnable(WarrantRankingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.listScroll.scrollTo(WarrantRankingActivity.savedScrollX, 0);
	}
}
