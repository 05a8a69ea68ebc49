/*
 * Runnable that, if a long press is still pending, ends it and switches to scrolling. It turns
 * zoom mode on, places the cross line at the touch-down x, and asks the scroll view's parents not
 * to intercept later touch events.
 */
package com.quadetec.android.quadetec.ui.news;

class ZoomModeEnabler implements Runnable {

	final NewsChartFragment page;

	ZoomModeEnabler(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.isLongPressing) {
			page.isLongPressing = false;
			page.isScrolling = true;
			NewsChartFragment.mainChart.setZoomMode(true);
			NewsChartFragment.crossLineView.updateAt(page.touchDownX);
			page.scrollView.requestDisallowInterceptTouchEvent(true);
		}
	}

}
