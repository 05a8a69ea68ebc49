/*
 * Calendar handler for BackTestingRange that checks each picked date before storing it as the
 * start or end of a custom range. Any pick switches to the custom radio. A date after today, an
 * end before the start, or a start after the end is rejected. The calendar then moves back to the
 * stored date being edited and a warning toast is shown. dateSetByUser, set by
 * RangeDateButtonListener, is true while the start date is being edited.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.Date;

class RangeCalendarListener implements CalendarDateListener {
    RangeCalendarListener(BackTestingRange box01) {
        range = box01;
    }

    @Override
    public void onDateChanged(CalendarView view, int year, int month,
            int dayOfMonth) {
        Date tempDate = new Date();
        // Start from the first of the month so setting year and month cannot roll the date over.
        tempDate.setDate(1);

        range.radioAll.setChecked(false);
        range.radioCustom.setChecked(false);
        range.radioPeriod.setChecked(true);

        range.hasCustomDate = true;
        range.calendarText.setVisibility(View.VISIBLE);

        // Both dates are folded into year*10000 + month*100 + day so that one int comparison
        // orders them; for example, month 3, day 7 of year Y becomes Y*10000 + 307. today uses
        // Calendar's 0-based month.
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.YEAR) * 10000;
        today += cal.get(Calendar.MONTH) * 100;
        today += cal.get(Calendar.DAY_OF_MONTH);
        int selectedDay = year * 10000 + month * 100 + dayOfMonth;

        // A future pick restores whichever stored date is being edited: the start when
        // dateSetByUser is true, otherwise the end.
        if (selectedDay > today) {
            if (range.dateSetByUser) {
                tempDate.setYear(range.startYear - 1900);
                tempDate.setMonth(range.startMonth);
                tempDate.setDate(range.startDay);
                view.setDate(tempDate.getTime());
            } else {
                tempDate.setYear(range.endYear - 1900);
                tempDate.setMonth(range.endMonth);
                tempDate.setDate(range.endDay);
                view.setDate(tempDate.getTime());
            }
            
            ToastHelper.showToast(Quadetec.getAppContext(), range
                    .getResources().getString(ResourceIds2.warning4));
        } else {
            // Editing the end date: a pick earlier than the stored start is rejected, and the
            // calendar returns to the stored end date.
            if (range.startYear * 10000 + range.startMonth * 100
                    + range.startDay > selectedDay && !range.dateSetByUser) {

                tempDate.setYear(range.endYear - 1900);
                tempDate.setMonth(range.endMonth);
                tempDate.setDate(range.endDay);
                view.setDate(tempDate.getTime());
                ToastHelper.showToast(Quadetec.getAppContext(), range
                        .getResources().getString(ResourceIds2.warning2));
            } else if (range.endYear * 10000 + range.endMonth * 100
                    + range.endDay < selectedDay && range.dateSetByUser) {

                // Reached when the start date being edited would fall after the stored end date,
                // so the calendar returns to the stored start.
                tempDate.setYear(range.startYear - 1900);
                tempDate.setMonth(range.startMonth);
                tempDate.setDate(range.startDay);
                view.setDate(tempDate.getTime());
                ToastHelper.showToast(Quadetec.getAppContext(), range
                        .getResources().getString(ResourceIds2.warning1));
            } else if (range.dateSetByUser) {
                // A pick that passes every check is stored, and the matching button label is
                // refreshed.
                range.startYear = year;
                range.startMonth = month;
                range.startDay = dayOfMonth;
                range.updateStartDateText();
            } else {
                range.endYear = year;
                range.endMonth = month;
                range.endDay = dayOfMonth;
                range.updateEndDateText();
            }
        }
    }

    final BackTestingRange range;
}
