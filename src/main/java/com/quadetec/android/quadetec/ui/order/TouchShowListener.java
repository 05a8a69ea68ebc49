/*
 * On touch-down, calls activity.setLegFocus(true). Returning false leaves the event unconsumed, so
 * the view still handles the touch normally.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.MotionEvent;
import android.view.View;

class TouchShowListener implements View.OnTouchListener {

	final OrderSubmitActivity activity;
	TouchShowListener(OrderSubmitActivity activity_){
		activity = activity_;
	}

	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.setLegFocus(true);
		}
		return false;
	}
}
