/*
 * Callbacks for when scrolling starts and ends on a WheelView.
 */
package com.quadetec.android.quadetec.ui.consultancy;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
	
}
