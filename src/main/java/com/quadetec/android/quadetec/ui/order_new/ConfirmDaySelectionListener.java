/*
 * Turns the day-selection screen's state into an activity result when OK is pressed. In day-count
 * mode it rebuilds the range as today back to today minus dayCount days and stores the matching
 * MinuteInterval in FinancialManagementActivity.orderRange. In date-range mode it keeps the dates
 * picked on the calendar. Both dates are packed into ints and put in the activity's bundle bd, and
 * the screen is finished in every case.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;

import java.util.Calendar;

class ConfirmDaySelectionListener implements android.view.View.OnClickListener
{
	final DaySelectionActivity daySelection;

	ConfirmDaySelectionListener (DaySelectionActivity activity)
	{
		daySelection = activity;
	}

	public void onClick (View v)
	{
		// Year offset subtracted before packing, so the year field counts years since 2000.
		int day = 2000;
		int StartYear, StartMonth, StartDay, EndYear, EndMonth, EndDay;
		int start, end;
		Intent data = new Intent();
		// Only the transaction-date caller gets a result; for any other caller the screen finishes
		// without calling setResult.
		if (daySelection.fromScreen.equals ("TransactionDate"))
		{
			if (DaySelectionActivity.dateRangeMode == false)
			{
				Calendar c = Calendar.getInstance();
				DaySelectionActivity.startYear = c.get (Calendar.YEAR);
				DaySelectionActivity.startMonth = c.get (Calendar.MONTH);
				DaySelectionActivity.startDay = c.get (Calendar.DAY_OF_MONTH);
				DaySelectionActivity.endYear = c.get (Calendar.YEAR);
				DaySelectionActivity.endMonth = c.get (Calendar.MONTH);
				DaySelectionActivity.endDay = c.get (Calendar.DAY_OF_MONTH);
				// Start and end were both reset to today above, so dayCount 1 gives a one-day
				// range; a value other than 1, 5, 10 or 20 also leaves a one-day range and keeps
				// orderRange unchanged.
				if (DaySelectionActivity.dayCount == 1)
				{
					FinancialManagementActivity.orderRange = MinuteInterval.ONE;
				}
				else if (DaySelectionActivity.dayCount == 5)
				{
					FinancialManagementActivity.orderRange = MinuteInterval.FIVE;
					// Calendar.add rolls the month and year back as needed, e.g. 3 March minus 5
					// days gives 26 February in a non-leap year.
					c.add (Calendar.DAY_OF_MONTH, -5);
					DaySelectionActivity.startYear = c.get (Calendar.YEAR);
					DaySelectionActivity.startMonth = c.get (Calendar.MONTH);
					DaySelectionActivity.startDay = c.get (Calendar.DAY_OF_MONTH);
				}
				else if (DaySelectionActivity.dayCount == 10)
				{
					FinancialManagementActivity.orderRange = MinuteInterval.TEN;
					c.add (Calendar.DAY_OF_MONTH, -10);
					DaySelectionActivity.startYear = c.get (Calendar.YEAR);
					DaySelectionActivity.startMonth = c.get (Calendar.MONTH);
					DaySelectionActivity.startDay = c.get (Calendar.DAY_OF_MONTH);
				}
				else if (DaySelectionActivity.dayCount == 20)
				{
					FinancialManagementActivity.orderRange = MinuteInterval.TWENTY;
					c.add (Calendar.DAY_OF_MONTH, -20);
					DaySelectionActivity.startYear = c.get (Calendar.YEAR);
					DaySelectionActivity.startMonth = c.get (Calendar.MONTH);
					DaySelectionActivity.startDay = c.get (Calendar.DAY_OF_MONTH);
				}
				StartYear = DaySelectionActivity.startYear - day;
				StartMonth = DaySelectionActivity.startMonth + 1;
				StartDay = DaySelectionActivity.startDay;
				// Packs the day into bits 0-4, the 1-based month (Calendar months are 0-based)
				// into bits 5-8 and the year offset above: 15 March 2024 gives (24 << 9) + (3 <<
				// 5) + 15 = 12288 + 96 + 15 = 12399.
				start = ((StartYear << 9) + (StartMonth << 5) + StartDay);
				EndYear = DaySelectionActivity.endYear - day;
				EndMonth = DaySelectionActivity.endMonth + 1;
				EndDay = DaySelectionActivity.endDay;
				end = ((EndYear << 9) + (EndMonth << 5) + EndDay);
				Log.d ("BranchDaySelection", "day=" + DaySelectionActivity.dayCount);
				daySelection.bd.putInt ("Days", DaySelectionActivity.dayCount);
				daySelection.bd.putInt ("start", start);
				daySelection.bd.putInt ("end", end);
				data.putExtras (daySelection.bd);
			}
			else
			{
				StartYear = DaySelectionActivity.startYear - day;
				StartMonth = DaySelectionActivity.startMonth + 1;
				StartDay = DaySelectionActivity.startDay;
				start = ((StartYear << 9) + (StartMonth << 5) + StartDay);
				EndYear = DaySelectionActivity.endYear - day;
				EndMonth = DaySelectionActivity.endMonth + 1;
				EndDay = DaySelectionActivity.endDay;
				end = ((EndYear << 9) + (EndMonth << 5) + EndDay);
				daySelection.bd.putInt ("start", start);
				daySelection.bd.putInt ("end", end);
				data.putExtras (daySelection.bd);
			}
			// Result code 2 tells the caller a calendar range was chosen and 1 a day count; only
			// the day-count branch writes the "Days" extra.
			if (DaySelectionActivity.dateRangeMode == true)
			{
				daySelection.setResult (2, data);
			}
			else
			{
				daySelection.setResult (1, data);
			}
		}
		daySelection.finish();
	}
}
