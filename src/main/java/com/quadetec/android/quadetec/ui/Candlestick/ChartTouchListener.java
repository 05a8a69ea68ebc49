/*
 * Forwards touches on the editor container to the fragment's CandlestickLineView, making one call
 * per active pointer, and flags the pattern as modified.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {
	final CandlestickChartFragment fragment;

	ChartTouchListener(CandlestickChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		// Set on every event, including up and cancel, before the action is checked.
		CandlestickAllEditerActivty.patternModified = true;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// With several pointers each
			// one is passed on by its index.
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Returning true for down keeps the later events of the gesture coming; up and all
				// other actions return false.
				flag = true;
				if (!(event.getPointerCount() <= 1)) {
					int i = 0;
					while (i < event.getPointerCount()) {
						this.fragment.editor.handleTouch(event, i);
						i++;
					}
				} else {
					this.fragment.editor.handleTouch(event, 0);
				}
			default:
		}
		return flag;
	}
}
