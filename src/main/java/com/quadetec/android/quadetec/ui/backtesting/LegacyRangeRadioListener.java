/*
 * Radio click handler for BackTestingRange. It keeps the three range radios exclusive by
 * unchecking the other two, and records the choice in hasCustomDate and rangeType.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;
import android.widget.RadioButton;

import java.util.Calendar;

class LegacyRangeRadioListener implements View.OnClickListener {
    LegacyRangeRadioListener(BackTestingRange box01) {
        range = box01;
    }

    @Override
    public void onClick(View v) {
        // radioAll and radioCustom each select a preset (rangeType 1 and 3 respectively) and hide
        // the calendar text.
        if (((RadioButton)v).getId() == range.radioAll.getId()) {
            range.hasCustomDate = false;
            range.rangeType = 1;
            range.radioPeriod.setChecked(false);
            range.radioCustom.setChecked(false);
            
            range.calendarText.setVisibility(View.INVISIBLE);
        } else if (((RadioButton)v).getId() == range.radioCustom.getId()) {
            range.hasCustomDate = false;
            range.rangeType = 3;
            range.radioAll.setChecked(false);
            range.radioPeriod.setChecked(false);

            range.calendarText.setVisibility(View.INVISIBLE);
        } else if (((RadioButton)v).getId() == range.radioPeriod.getId()) {
            // radioPeriod turns on the custom dates, shows the calendar text and moves the
            // calendar to the stored start date.
            range.hasCustomDate = true;
            range.radioAll.setChecked(false);
            range.radioCustom.setChecked(false);

            range.calendarText.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            cal.set(range.startYear, range.startMonth, range.startDay);
            range.calendarView.setDate(cal.getTimeInMillis());
        }
    }

    final BackTestingRange range;
}
