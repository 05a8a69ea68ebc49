/*
 * Radio handler for BackTestingRange2 that keeps the three range radios mutually exclusive. It
 * records the choice in useCustomRange and periodType, which LoadDataRunnable and requestBacktest
 * read later.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;
import android.widget.RadioButton;

import java.util.Calendar;

class RangeRadioListener implements View.OnClickListener {
    RangeRadioListener(BackTestingRange2 box01) {
        range = box01;
    }

    @Override
    public void onClick(View v) {
        // periodOneRadio sets periodType 1 and periodThreeRadio sets 3; both hide the calendar
        // text.
        if (((RadioButton) v).getId() == range.periodOneRadio.getId()) {
            range.useCustomRange = false;
            range.periodType = 1;
            range.customRangeRadio.setChecked(false);
            range.periodThreeRadio.setChecked(false);

            range.calendarText.setVisibility(View.INVISIBLE);
        } else if (((RadioButton) v).getId() == range.periodThreeRadio.getId()) {
            range.useCustomRange = false;
            range.periodType = 3;
            range.periodOneRadio.setChecked(false);
            range.customRangeRadio.setChecked(false);

            range.calendarText.setVisibility(View.INVISIBLE);
        } else if (((RadioButton) v).getId() == range.customRangeRadio.getId()) {
            // The custom radio shows the calendar text and moves the calendar to the stored start
            // date.
            range.useCustomRange = true;
            range.periodOneRadio.setChecked(false);
            range.periodThreeRadio.setChecked(false);

            range.calendarText.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            cal.set(range.startYear, range.startMonth, range.startDay);
            range.calendarView.setDate(cal.getTimeInMillis());
        }
    }

    final BackTestingRange2 range;
}
