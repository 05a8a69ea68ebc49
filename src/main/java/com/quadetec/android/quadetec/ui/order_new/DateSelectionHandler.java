/*
 * Checks a day picked on the calendar against the start and end of a date range kept in static
 * fields of DaySelectionActivity. panel.selectDate true means the start date is being edited,
 * false the end date. A pick that would put the start after the end snaps the calendar back to the
 * old value and shows a warning. A valid pick is stored and the matching label is refreshed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Date;

class DateSelectionHandler implements CalendarDateListener
{
    final DaySelectionActivity panel;
    DateSelectionHandler(DaySelectionActivity panel) { this.panel = panel; }

    @Override
    public void onDateChanged(CalendarView view, int year, int month,
                              int dayOfMonth)
    {
        Date date = new Date();
        // Start from the first of the month so setting year and month cannot roll the date over.
        date.setDate(1);

        // These lines run before validation, so even a rejected pick leaves the end radio checked
        // and range mode on.
        panel.startRadio.setChecked(false);
        panel.endRadio.setChecked(true);
        DaySelectionActivity.dateRangeMode = true;
        panel.calendarHintText.setVisibility(View.VISIBLE);

        // Packing as year*10000 + month*100 + day makes plain integer order match date order,
        // since month and day are both below 100. For example, month 11 day 2 gives 1102, which is
        // above month 9 day 30 at 930 in the same year.
        int selectedDate = year * 10000 + month * 100 + dayOfMonth;
        int endDate = DaySelectionActivity.endYear * 10000
                      + DaySelectionActivity.endMonth * 100
                      + DaySelectionActivity.endDay;

        if (selectedDate > endDate && panel.selectDate)
        {
            // setYear takes years since 1900, hence the subtraction; the calendar is reset to the
            // stored start date.
            date.setYear(DaySelectionActivity.startYear - 1900);
            date.setMonth(DaySelectionActivity.startMonth);
            date.setDate(DaySelectionActivity.startDay);

            view.setDate(date.getTime());
            ToastHelper.showToast(
                    Quadetec.getAppContext(),
                    panel.getResources().getString(ResourceIds2.warning1));
            return;
        }

        int startDate = DaySelectionActivity.startYear * 10000
                        + DaySelectionActivity.startMonth * 100
                        + DaySelectionActivity.startDay;

        if (startDate > selectedDate && !panel.selectDate)
        {
            date.setYear(DaySelectionActivity.endYear - 1900);
            date.setMonth(DaySelectionActivity.endMonth);
            date.setDate(DaySelectionActivity.endDay);

            view.setDate(date.getTime());
            ToastHelper.showToast(
                    Quadetec.getAppContext(),
                    panel.getResources().getString(ResourceIds2.warning2));
            return;
        }

        if (panel.selectDate)
        {
            DaySelectionActivity.startYear = year;
            DaySelectionActivity.startMonth = month;
            DaySelectionActivity.startDay = dayOfMonth;
            panel.updateStartDateText();
        }
        else
        {
            DaySelectionActivity.endYear = year;
            DaySelectionActivity.endMonth = month;
            DaySelectionActivity.endDay = dayOfMonth;
            panel.updateEndDateText();
        }
    }
}
