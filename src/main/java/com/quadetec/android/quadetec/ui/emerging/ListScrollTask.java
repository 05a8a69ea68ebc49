/*
 * Scrolls the activity's itemHeadScroll horizontally to the shared static itemScrollX, keeping the
 * vertical offset at zero.
 */
package com.quadetec.android.quadetec.ui.emerging;

class ListScrollTask implements Runnable {
	
	final EmergingRealRankingActivity activity;
	
	ListScrollTask(EmergingRealRankingActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		activity.itemHeadScroll.scrollTo(EmergingRealRankingActivity.itemScrollX, 0);
	}
	
}
