/*
 * Switches the activity to text mode on the first touch of the search box, hiding the warrant
 * panel and enabling typing.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	final PortfolioAddActivity activity;

	SearchTouchListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(final View v,final MotionEvent event) {
		// Later touches leave the mode alone, so refreshView does not clear the text on each tap.
		if (activity.mode != 1) {
			activity.mode = 1;
			activity.refreshView();
		}
		// Returns false so the touch still reaches the field for focus and the keyboard.
		return false;
	}

}
