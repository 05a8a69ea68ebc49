/*
 * Tracks finger drags on the strip chart. A press stores its position in the activity's
 * pointSecond and resets the move counter. Each move measures the vertical offset from that point
 * and counts the move, but only the first move of a gesture is logged. Scroll events are only
 * logged.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class StripChartTouchListener implements View.OnTouchListener {

	final StripChartActivity activity;
	int moveCount;
	float deltaY;

	StripChartTouchListener(StripChartActivity activity) {
		this.activity = activity;
		moveCount = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			activity.pointSecond.set(event.getX(), event.getY());
			moveCount = 0;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			deltaY = event.getY() - activity.pointSecond.y;
			if (moveCount < 1) {
				if (deltaY < 0) {
					Log.d("touch", "movedown =" + deltaY + "  count ="
							+ moveCount);
				} else {
					Log.d("touch", "moveup =" + deltaY + "  count =" + moveCount);
				}
			}
			moveCount++;
		}
			break;
		case MotionEvent.ACTION_SCROLL: {
			Log.d("touch", "ACTION_SCROLL");
		}
			break;
		}
		// Returning true for every action consumes the gesture, so later move events keep arriving
		// at this listener.
		return true;
	}
}
