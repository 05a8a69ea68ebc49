package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

/**
 * Applies a calendar pick to the calculator's start date, refusing dates after the current moment.
 */
class DatePickListener
  implements CalendarDateListener
{
  final StockManageMainActivity calculator;

  DatePickListener(StockManageMainActivity paramProfitCalculator)
  {
    this.calculator = paramProfitCalculator;
  }

  @Override
  public void onDateChanged(CalendarView paramCalendarView, int paramInt1, int paramInt2, int paramInt3)
  {
    StockManageMainActivity localProfitCalculator = this.calculator;
    localProfitCalculator.isLoading = true;
    localProfitCalculator.startYear = paramInt1;
    // The calendar month is zero-based; the stored month is one-based, so March arrives as 2 and
    // is kept as 3.
    localProfitCalculator.month = (paramInt2 + 1);
    localProfitCalculator.day = paramInt3;
    Calendar selectedCalendar = Calendar.getInstance();
    // Only year, month and day are set; the time of day stays at the current time, so picking
    // today is never later than now.
    selectedCalendar.set(paramInt1, paramInt2, paramInt3);
    Long selectedMillis = Long.valueOf(selectedCalendar.getTimeInMillis());
    Date now = new Date();
    Calendar nowCalendar = Calendar.getInstance();
    nowCalendar.setTime(now);
    Long nowMillis = Long.valueOf(nowCalendar.getTimeInMillis());
    // A date in the future is rejected and replaced by today
    if (selectedMillis.longValue() > nowMillis.longValue())
    {
      ToastHelper.showToast(localProfitCalculator, localProfitCalculator.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
      Calendar today = Calendar.getInstance();
      localProfitCalculator.startYear = today.get(Calendar.YEAR);
      localProfitCalculator.month = (today.get(Calendar.MONTH) + 1);
      localProfitCalculator.day = today.get(Calendar.DAY_OF_MONTH);
      // Built as "year/month/day" without padding, e.g. "2024/3/5", then normalised by
      // Formats.formatDate.
      localProfitCalculator.startDate = (localProfitCalculator.startYear + "/" + localProfitCalculator.month + "/" + localProfitCalculator.day);
      localProfitCalculator.startDate = Formats.formatDate(localProfitCalculator.startDate);
      return;
    }
    localProfitCalculator.startYear = paramInt1;
    localProfitCalculator.month = (paramInt2 + 1);
    localProfitCalculator.day = paramInt3;
    localProfitCalculator.startDate = (paramInt1 + "/" + localProfitCalculator.month + "/" + localProfitCalculator.day);
    localProfitCalculator.startDate = Formats.formatDate(localProfitCalculator.startDate);
  }
}
