/*
 * A ParentListView subclass that offers each touch to a public GestureDetector before the list's
 * own handling. It also keeps WatchlistFragment.groupChanged true from press until release or
 * cancel. gestureDetector must be assigned before the first touch, since it is used without a null
 * check.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;

/**
 * 監控OnTouch事件，先交給手勢偵測處理，未處理時才交給ListView
 */
public class WatchListViewForTouch extends ParentListView {

	public GestureDetector gestureDetector;
	private boolean gestureConsumed = false;

	public WatchListViewForTouch(Context context) {
		super(context);

	}

	public WatchListViewForTouch(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public WatchListViewForTouch(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// 按下時設定旗標，放開或取消時清除
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			WatchlistFragment.groupChanged = true;
		else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL)
			WatchlistFragment.groupChanged = false;

		// When the detector reports it handled the event, the event goes to the detector a second
		// time and that result is returned. Otherwise the list scrolls and clicks as usual.
		if (gestureDetector.onTouchEvent(ev)) {
			return gestureDetector.onTouchEvent(ev);
		} else {
			gestureConsumed = false;
			return super.onTouchEvent(ev);
		}
	}
}
