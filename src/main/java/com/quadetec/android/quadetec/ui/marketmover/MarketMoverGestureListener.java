/*
 * Turns a wide horizontal drag on the market mover view into a switch between data pages 1 and 2,
 * but only while Quadetec.adPending() is true; each touch-down clears the view's ignoreNextEvent
 * flag.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.Quadetec;

class MarketMoverGestureListener implements GestureDetector.OnGestureListener {

	final MarketMoverVIEW view;

	MarketMoverGestureListener(final MarketMoverVIEW v) {
		view = v;
	}

	private long lastScrollTime;

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		if (Quadetec.adPending())
			if (e1.getEventTime() > (lastScrollTime + 100)) {
				// A 720-pixel-wide view needs more than 360 pixels of travel either way.
				final float viewWidth = (view.getMyView().getWidth() * 0.5f);
				view.ignoreNextEvent = true;
				final float e1x = e1.getX();
				final float e2x = e2.getX();
				if (((e1x - e2x) > viewWidth) || ((e2x - e1x) > viewWidth)) {
					lastScrollTime = e1.getEventTime();
					// Any page other than 1 switches to 1.
					view.setDataPage((view.currentPage == 1) ? 2 : 1);
				}
			}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		view.ignoreNextEvent = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

}
