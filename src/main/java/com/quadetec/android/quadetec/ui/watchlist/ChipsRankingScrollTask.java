/*
 * Scrolls the header view to the horizontal offset kept in the static scrollX, with the vertical
 * offset fixed at zero.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ChipsRankingScrollTask implements Runnable {
	final ChipsRankingActivity activity;
	ChipsRankingScrollTask(ChipsRankingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.headScroll.scrollTo(ChipsRankingActivity.scrollX, 0);
	}
}
