/*
 * Horizontal scroll view that reports scrolling to its chart page and drives the page's reset
 * timer from touches. A scroll change calls onZoomChanged with whether a finger is down, unless
 * layout scrolling is flagged. Down and move events cancel the timer, and up schedules a reset.
 * setPage must be called before any scroll, touch or arrow key, because each of these uses the
 * page.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class newsChartScrollView extends HorizontalScrollView {
	private NewsChartFragment page;
	private boolean touching;
	private boolean layoutScroll;

	public newsChartScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public newsChartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public newsChartScrollView(Context context) {
		super(context);
	}

	public void setPage(NewsChartFragment page) {
		this.page = page;
	}

	public void setLayoutScroll(boolean layoutScroll) {
		this.layoutScroll = layoutScroll;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// While layoutScroll is true, scroll changes go only to the superclass and the page is not
		// notified.
		if (!layoutScroll) {
			page.onZoomChanged(touching);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touch events are passed on to the superclass after the timer handling, so normal
		// scrolling still happens.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touching = true;
			page.cancelTimer();
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			page.scheduleReset();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Left and right arrow keys report a change as not touching, and the key is still passed
		// on.
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			page.onZoomChanged(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
