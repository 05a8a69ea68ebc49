/*
 * Click handler for the two date buttons of BackTestingRange2. It puts the calendar into start or
 * end mode, moves the calendar to that stored date and forces the custom-range radio on.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

class DateButtonListener implements View.OnClickListener {
    DateButtonListener(BackTestingRange2 box01) {
        range = box01;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        // The buttons are told apart by view id. The start button sets selectingStart true and the
        // end button sets it false, which decides which date later calendar picks edit.
        if (((Button) v).getId() == range.startDateButton.getId()) {
            range.selectingStart = true;
            range.useCustomRange = true;
            range.calendarText.setText(range.getResources().getString(
                    ResourceIds2.startText));
            cal.set(range.startYear, range.startMonth, range.startDay);
            range.calendarView.setDate(cal.getTimeInMillis());
        } else if (((Button) v).getId() == range.endDateButton.getId()) {
            range.selectingStart = false;
            range.useCustomRange = true;
            range.calendarText.setText(range.getResources().getString(
                    ResourceIds2.endText));
            cal.set(range.endYear, range.endMonth, range.endDay);
            range.calendarView.setDate(cal.getTimeInMillis());
        }

        // This runs for either button, so choosing a date switches away from both preset periods.
        range.periodOneRadio.setChecked(false);
        range.periodThreeRadio.setChecked(false);
        range.customRangeRadio.setChecked(true);
        range.calendarText.setVisibility(View.VISIBLE);
    }

    final BackTestingRange2 range;
}
