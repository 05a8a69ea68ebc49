/*
 * Switches which end of the date range the calendar edits. The start radio turns range mode off
 * and hides the hint. The end radio turns range mode on, shows the hint and moves the calendar to
 * the stored start date.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.RadioButton;

import java.util.Calendar;

/**
 * Handles radio button toggle events that switch between start/end date
 * selection.
 */
class DateToggleClickListener implements View.OnClickListener
{
    final DaySelectionActivity panel;

    DateToggleClickListener(DaySelectionActivity panel)
    {
        this.panel = panel;
    }

    public void onClick(View view)
    {
        if (((RadioButton) view).getId() == panel.startRadio.getId())
        {
            DaySelectionActivity.dateRangeMode = false;
            panel.endRadio.setChecked(false);
            panel.calendarHintText.setVisibility(View.INVISIBLE);
        }
        else if (((RadioButton) view).getId() == panel.endRadio.getId())
        {
            DaySelectionActivity.dateRangeMode = true;
            panel.startRadio.setChecked(false);
            panel.calendarHintText.setVisibility(View.VISIBLE);

            // Calendar.set(year, month, day) changes only the date fields, so the current time of
            // day carries into the millis passed to the calendar.
            Calendar calendar = Calendar.getInstance();
            calendar.set(DaySelectionActivity.startYear,
                         DaySelectionActivity.startMonth,
                         DaySelectionActivity.startDay);
            panel.calendarView.setDate(calendar.getTimeInMillis());
        }
    }
}
