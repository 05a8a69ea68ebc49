/*
 * Handles the 1, 5, 10 and 20 day buttons: stores the count in the shared static dayCount,
 * switches the screen back to day-count mode and updates the count text, radios, hint and button
 * highlight.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.Button;

class DayButtonClickListener implements android.view.View.OnClickListener
{
	final DaySelectionActivity daySelection;

	DayButtonClickListener (DaySelectionActivity activity)
	{
		daySelection = activity;
	}

	public void onClick (View v)
	{
		// A view matching none of the buttons leaves dayCount unchanged but still forces day-count
		// mode.
		if (((Button)v).getId() == daySelection.oneDayButton.getId())
		{
			DaySelectionActivity.dayCount = 1;
		}
		else if (((Button)v).getId() == daySelection.fiveDayButton.getId())
		{
			DaySelectionActivity.dayCount = 5;
		}
		else if (((Button)v).getId() == daySelection.tenDayButton.getId())
		{
			DaySelectionActivity.dayCount = 10;
		}
		else if (((Button)v).getId() == daySelection.twentyDayButton.getId())
		{
			DaySelectionActivity.dayCount = 20;
		}
		daySelection.startRadio.setChecked (true);
		daySelection.endRadio.setChecked (false);
		daySelection.daysText.setText (String.valueOf (DaySelectionActivity.dayCount));
		DaySelectionActivity.dateRangeMode = false;
		daySelection.calendarHintText.setVisibility (View.INVISIBLE);
		daySelection.updateDayButtons (DaySelectionActivity.dayCount);
	}
}
