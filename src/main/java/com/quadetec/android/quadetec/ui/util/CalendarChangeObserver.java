/*
 * Forwards adapter data changes to the calendar view's date listener, passing the adapter's today
 * as year, month and day; nothing happens when no listener is set.
 */
package com.quadetec.android.quadetec.ui.util;

import android.database.DataSetObserver;

import java.util.Calendar;

class CalendarChangeObserver extends DataSetObserver
{
  final CalendarView calendarView;

  CalendarChangeObserver(CalendarView calendarView)
  {
    this.calendarView = calendarView;
  }

  public void onChanged()
  {
    if (this.calendarView.dateChangeListener != null)
    {
      Calendar calendar = this.calendarView.adapter.getToday();
      // MONTH is zero-based, so
      // January arrives as 0.
      this.calendarView.dateChangeListener.onDateChanged(this.calendarView, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
  }
}
