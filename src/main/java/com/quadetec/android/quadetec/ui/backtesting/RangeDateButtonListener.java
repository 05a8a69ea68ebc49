/*
 * Date-button handler for BackTestingRange. It chooses which date the calendar edits, moves the
 * calendar to that stored date and selects the custom-period radio.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

class RangeDateButtonListener implements View.OnClickListener {
    RangeDateButtonListener(BackTestingRange box01) {
        range = box01;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        // dateSetByUser true means the start date is being edited, which is how
        // RangeCalendarListener reads it; the end button sets it false.
        if (((Button)v).getId() == range.startDateButton.getId()) {
            range.dateSetByUser = true;
            range.hasCustomDate = true;
            range.calendarText.setText(range.getResources().getString(ResourceIds2.startText));
            cal.set(range.startYear, range.startMonth, range.startDay);
            range.calendarView.setDate(cal.getTimeInMillis());
        } else if (((Button)v).getId() == range.endDateButton.getId()) {
            range.dateSetByUser = false;
            range.hasCustomDate = true;
            range.calendarText.setText(range.getResources().getString(ResourceIds2.endText));
            cal.set(range.endYear, range.endMonth, range.endDay);
            range.calendarView.setDate(cal.getTimeInMillis());
        }

        // This runs for either button, so a date edit leaves only radioPeriod checked.
        range.radioAll.setChecked(false);
        range.radioCustom.setChecked(false);
        range.radioPeriod.setChecked(true);
        range.calendarText.setVisibility(View.VISIBLE);
    }

    final BackTestingRange range;
}
