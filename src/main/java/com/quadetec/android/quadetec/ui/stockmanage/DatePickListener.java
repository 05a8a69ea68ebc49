/*
 * Stores the date picked in the calendar as the activity's start date. It writes year, 1-based
 * month and day into shared activity fields, then builds startDate from them through
 * Formats.formatDate. A date later than the current moment is refused with a toast, and today's
 * date is stored instead.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class DatePickListener
  implements CalendarDateListener
{
  final StockManageMainActivity calculator;

  DatePickListener(StockManageMainActivity calculator)
  {
    this.calculator = calculator;
  }

  @Override
  public void onDateChanged(CalendarView calendarView, int year, int month, int dayOfMonth)
  {
    StockManageMainActivity activity = this.calculator;
    // Set here and never cleared in this listener.
    activity.isLoading = true;
    activity.startYear = year;
    // The picker month is zero-based because it goes straight into Calendar.set below, so 0 is
    // stored as 1.
    activity.month = (month + 1);
    activity.day = dayOfMonth;
    Calendar selectedCalendar = Calendar.getInstance();
    // set keeps the current time of day from getInstance, and that instance is made before now.
    // Picking today therefore gives a value no later than nowMillis, and today is accepted.
    selectedCalendar.set(year, month, dayOfMonth);
    Long selectedMillis = Long.valueOf(selectedCalendar.getTimeInMillis());
    Date now = new Date();
    Calendar nowCalendar = Calendar.getInstance();
    nowCalendar.setTime(now);
    Long nowMillis = Long.valueOf(nowCalendar.getTimeInMillis());
    // A date in the future is rejected and replaced by today
    if (selectedMillis.longValue() > nowMillis.longValue())
    {
      ToastHelper.showToast(activity, activity.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
      Calendar today = Calendar.getInstance();
      activity.startYear = today.get(Calendar.YEAR);
      activity.month = (today.get(Calendar.MONTH) + 1);
      activity.day = today.get(Calendar.DAY_OF_MONTH);
      // Parts are joined without padding, so month 3 and day 5 appear as 3 and 5 before
      // formatDate.
      activity.startDate = (activity.startYear + "/" + activity.month + "/" + activity.day);
      activity.startDate = Formats.formatDate(activity.startDate);
      return;
    }
    activity.startYear = year;
    activity.month = (month + 1);
    activity.day = dayOfMonth;
    activity.startDate = (year + "/" + activity.month + "/" + activity.day);
    activity.startDate = Formats.formatDate(activity.startDate);
  }
}
