/*
 * Adapts AbsListView scroll events to static CalendarView handlers, passing along the CalendarView
 * this listener was built for.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.AbsListView;

class CalendarViewScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final CalendarView calendarView;

    CalendarViewScrollListener(CalendarView calendarview)
    {
        super();
        calendarView = calendarview;
    }

    /**
     * The first visible item, visible item count and total item count are forwarded unchanged.
     */
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        CalendarView.onListScroll(calendarView, abslistview, i, j, k);
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        CalendarView.onListScrollStateChanged(calendarView, abslistview, i);
    }
}
