/*
 * Horizontal scroller for the warrant chart that forwards scroll, touch and D-pad events to its
 * WarrntChartFragment. setHost must be called before any scroll or touch reaches it. Scroll
 * changes report whether a finger is down, unless layoutScroll marks the scroll as layout-driven.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class WarrntChartScrollView extends HorizontalScrollView {
	private WarrntChartFragment host;

	public WarrntChartScrollView(Context context) {
		super(context);
	}

	public WarrntChartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WarrntChartScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHost(WarrntChartFragment fragment) {
		host = fragment;
	}

	private boolean touching;
	private boolean layoutScroll;

	public void setLayoutScroll(boolean b) {
		layoutScroll = b;
	}

	protected void onScrollChanged(int cx, int cy, int ox, int oy) {
		// Scrolls flagged through setLayoutScroll are not reported to the host.
		if(!layoutScroll) {
			host.finishTouch( touching);
		}

		super.onScrollChanged(cx, cy, ox, oy);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				// A press or drag cancels any pending long press.
				host.cancelLongPress();
			break;

			case MotionEvent.ACTION_UP:
				touching = false;
				// Lifting the finger clears touching before the host schedules its reset.
				host.scheduleReset();
			break;

			case MotionEvent.ACTION_MOVE:
				touching = true;
				host.cancelLongPress();
			break;
		}

		return super.onTouchEvent(event);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// D-pad scrolling is reported as finished with no finger down.
			host.finishTouch( false);
		break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
