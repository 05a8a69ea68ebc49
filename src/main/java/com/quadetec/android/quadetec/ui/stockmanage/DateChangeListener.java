/*
 * Handles a date picked on a CalendarView by writing it into the owning StockManageMainActivity's
 * interestYear, interestMonth, dayEnd and formatted endDate fields. A date later than now is
 * refused with a toast and replaced by today's date, so endDate is never set to a future day.
 * Calendar months arrive zero-based and are stored one-based.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class DateChangeListener implements CalendarDateListener
{
  DateChangeListener(StockManageMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDateChanged(CalendarView calendarView, int year, int month,
      int dayOfMonth)
  {

    // Set before any date field changes; this method never resets it.
    activity.isRefreshing = true;
    activity.interestYear = year;
    // The month passed in is zero-based, as Calendar.set below expects, so 0 is stored as 1.
    activity.interestMonth = month + 1;
    activity.dayEnd = dayOfMonth;

    Calendar selectedDate = Calendar.getInstance();
    // Only the date is replaced; the time of day stays that of getInstance, which is taken before
    // currentDate below, so picking today normally compares as not later than now.
    selectedDate.set(year, month, dayOfMonth);
    Long selectedMillis = selectedDate.getTimeInMillis();

    // get the current date
    Date currentDate = new Date();

    Calendar cal = Calendar.getInstance();
    cal.setTime(currentDate);
    Long currentMillis = cal.getTimeInMillis();

    // Any later calendar day counts as future; today and past days take the else branch.
    if (selectedMillis > currentMillis)
    {
      ToastHelper
          .showToast(
              activity,
              activity.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
      Calendar cal2 = Calendar.getInstance();
      activity.interestYear = cal2.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based as well, hence the increment on the next line.
      activity.interestMonth = cal2.get(Calendar.MONTH);
      activity.interestMonth++;

      activity.dayEnd = cal2.get(Calendar.DAY_OF_MONTH);
      // Built without zero padding, e.g. month 3 and day 5 give "Y/3/5", then normalised by
      // Formats.formatDate.
      activity.endDate = activity.interestYear + "/" + activity.interestMonth + "/"
          + activity.dayEnd;

      activity.endDate = Formats.formatDate(activity.endDate);

    } else
    {

      // The same values assigned above the branch are set again so both paths end with matching
      // fields.
      activity.interestYear = year;
      activity.interestMonth = month;
      activity.interestMonth = activity.interestMonth + 1;

      activity.dayEnd = dayOfMonth;
      activity.endDate = year + "/" + activity.interestMonth + "/"
          + dayOfMonth;
      activity.endDate = Formats.formatDate(activity.endDate);

    }
  }

  /**
   * Owning activity whose fields this listener rewrites.
   */
  final StockManageMainActivity activity;

}
