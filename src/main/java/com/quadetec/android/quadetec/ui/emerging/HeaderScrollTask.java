/*
 * Scrolls the activity's marketHeadScroll horizontally to the shared static marketScrollX, keeping
 * the vertical offset at zero.
 */
package com.quadetec.android.quadetec.ui.emerging;

class HeaderScrollTask implements Runnable {
	
	final EmergingRealRankingActivity activity;
	
	HeaderScrollTask(EmergingRealRankingActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		activity.marketHeadScroll.scrollTo(EmergingRealRankingActivity.marketScrollX, 0);
	}
			
}
