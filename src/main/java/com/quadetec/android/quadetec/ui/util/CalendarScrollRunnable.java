/*
 * Debounces scroll-state changes of a list inside a CalendarView. schedule keeps the latest list
 * and state, drops any pending run and reposts itself 40 ms later. When run sees the list go idle
 * after a non-idle state, it smooth-scrolls so the first row snaps against edgeOffset.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;
import android.widget.AbsListView;

class CalendarScrollRunnable implements Runnable
{
	final CalendarView calendarView;

	private int scrollState;
	private AbsListView listView;

	CalendarScrollRunnable(CalendarView calendarView)
	{
		this.calendarView = calendarView;
	}

	public void schedule(AbsListView list, int state)
	{
		listView = list;
		scrollState = state;
		calendarView.removeCallbacks(this);
		calendarView.postDelayed(this, 40);
	}

	@Override
	public void run()
	{

		calendarView.lastScrollState = scrollState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& calendarView.prevScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{

			View child0 = listView.getChildAt(0);
			if (child0 == null)
			{
				// Can't do anything with no children.
				return;
			}

			int offsetBottom = child0.getBottom() - calendarView.edgeOffset;
			if (offsetBottom > calendarView.edgeOffset)
			{
				int distance;
				if (calendarView.partialFirstItem)
				{
					// With partialFirstItem set, for example bottom 130, edgeOffset 10 and height
					// 100: offsetBottom is 120 and distance is 120 - 100 = 20.
					distance = offsetBottom - child0.getHeight();
				} else
				{
					distance = offsetBottom;
				}
				// Snap the first child depending on whether it was partial.
				listView.smoothScrollBy(distance, 500);
			}
		}
		calendarView.prevScrollState = scrollState;

	}

}
