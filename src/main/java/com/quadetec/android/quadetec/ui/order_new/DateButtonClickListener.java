/*
 * Switches the day-selection screen into date-range mode when the start or end date button is
 * tapped. It records which end was chosen in selectDate and moves the calendar to that date while
 * showing the matching hint text.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

class DateButtonClickListener implements android.view.View.OnClickListener
{
	final DaySelectionActivity daySelection;

	DateButtonClickListener (DaySelectionActivity activity)
	{
		daySelection = activity;
	}

	public void onClick (View v)
	{
		Calendar c = Calendar.getInstance();
		
		if (((Button)v).getId() == daySelection.startDateButton.getId())
		{
			daySelection.selectDate = true;
			DaySelectionActivity.dateRangeMode = true;
			
			daySelection.calendarHintText.setText (daySelection.getResources().getString (ResourceIds2.startText));
			// Calendar.set changes only the date fields, so the current time of day stays in the
			// millis given to the calendar view.
			c.set (DaySelectionActivity.startYear, DaySelectionActivity.startMonth, DaySelectionActivity.startDay);
			
			daySelection.calendarView.setDate (c.getTimeInMillis());
		}
		else if (((Button)v).getId() == daySelection.endDateButton.getId())
		{
			daySelection.selectDate = false;
			DaySelectionActivity.dateRangeMode = true;
			
			daySelection.calendarHintText.setText (daySelection.getResources().getString (ResourceIds2.endText));
			c.set (DaySelectionActivity.endYear, DaySelectionActivity.endMonth, DaySelectionActivity.endDay);
			
			daySelection.calendarView.setDate (c.getTimeInMillis());
		}
		// The end radio marks range mode; these lines run for any view, even one matching neither
		// button.
		daySelection.startRadio.setChecked (false);
		daySelection.endRadio.setChecked (true);
		daySelection.calendarHintText.setVisibility (View.VISIBLE);
	}
}
