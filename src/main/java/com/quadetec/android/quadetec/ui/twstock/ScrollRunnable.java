/*
 * Restores the header scroller's horizontal offset from the static savedScrollX, with the vertical
 * offset at zero.
 */
package com.quadetec.android.quadetec.ui.twstock;

class ScrollRunnable implements Runnable { 

	final TechnologyRankActivity activity;

	ScrollRunnable(TechnologyRankActivity home) {
		activity = home;
	}

	@Override
	public void run() {
		activity.headScroll.scrollTo(TechnologyRankActivity.savedScrollX, 0);
	}
}
