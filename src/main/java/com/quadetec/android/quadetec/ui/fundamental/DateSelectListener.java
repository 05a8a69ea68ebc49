/*
 * Checks a date picked on the calendar against the broker's stored start and end dates and against
 * firstDate and lastDate. broker.firstRangeChanged tells which end is being edited: true for the
 * start, false for the end. A rejected pick moves the calendar back to the stored date of the end
 * being edited and shows a warning. An accepted pick is stored in the broker and shown on
 * confirmButton for the start or cancelButton for the end, as year/month/day.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Date;

class DateSelectListener implements CalendarDateListener {

	final FundamentalBroker broker ;
	
	DateSelectListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) 
	{
		Date date = new Date();
		// Start from the first of the month so setting year and month cannot roll the date over.
		date.setDate(1);
		// These steps run on every call, even when the pick is later rejected or no end date is
		// set yet.
		broker.firstRadioChecked = true;
		broker.firstRadio.setChecked(true);
		broker.endRadio.setChecked(false);
		broker.calendarText.setVisibility(View.VISIBLE);
		// dates are packed into ints so that they can be compared directly
		int today = ((year - 1960) << 9) + ((month + 1) << 5) + dayOfMonth;
		int end = ((broker.endYear - 1960) << 9) + ((broker.endMonth + 1) << 5) + broker.endDay;
		int start = ((broker.startYear - 1960) << 9) + ((broker.startMonth + 1) << 5) + broker.startDay;
		// While all three end fields are zero, nothing is checked or stored, and the pick only
		// changes the radio buttons and label above.
		if(broker.endYear != 0 || broker.endMonth != 0 || broker.endDay != 0)
		{
			// Checks run in this order and the first match wins: a start after the end, then an
			// end before the start, then either end outside firstDate or lastDate, which share
			// warning3.
			if(today > end && broker.firstRangeChanged)
			{
				// Date.setYear takes years since 1900, and months are zero-based on both sides, so
				// the stored fields can be passed to it as they are.
				date.setYear(broker.startYear - 1900);
				date.setMonth(broker.startMonth);
				date.setDate(broker.startDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), broker.getResources().getString(ResourceIds2.warning1));
			}
			else if (start > today && !broker.firstRangeChanged)
			{
				date.setYear(broker.endYear - 1900);
				date.setMonth(broker.endMonth);
				date.setDate(broker.endDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), broker.getResources().getString(ResourceIds2.warning2));
			}
			else if(today < broker.firstDate && broker.firstRangeChanged)
			{
				date.setYear(broker.startYear - 1900);
				date.setMonth(broker.startMonth);
				date.setDate(broker.startDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), broker.getResources().getString(ResourceIds2.warning3));
			}
			else if(today < broker.firstDate && !broker.firstRangeChanged)
			{
				date.setYear(broker.endYear - 1900);
				date.setMonth(broker.endMonth);
				date.setDate(broker.endDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), broker.getResources().getString(ResourceIds2.warning3));
			}
			else if(today > broker.lastDate && broker.firstRangeChanged)
			{
				date.setYear(broker.startYear - 1900);
				date.setMonth(broker.startMonth);
				date.setDate(broker.startDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), broker.getResources().getString(ResourceIds2.warning3));				
			}
			else if(today > broker.lastDate && !broker.firstRangeChanged)
			{
				date.setYear(broker.endYear - 1900);
				date.setMonth(broker.endMonth);
				date.setDate(broker.endDay);
				view.setDate(date.getTime());
				ToastHelper.showToast(Quadetec.getAppContext(), broker.getResources().getString(ResourceIds2.warning3));				
			}
			else
			{
				if(broker.firstRangeChanged)
				{
					broker.startYear = year;
					broker.startMonth = month;
					broker.startDay = dayOfMonth;
					// A single-digit month or day gets a leading zero. For example, startYear
					// 2021, startMonth 0, startDay 5 gives 2021/01/05.
					if(broker.startMonth == 0 && broker.startMonth == 0 && broker.startDay ==0)
						broker.confirmButton.setText("----/--/--");
					else if(broker.startMonth + 1 < 10 && broker.startDay >= 10)
						broker.confirmButton.setText(broker.startYear + "/" + "0" + (broker.startMonth + 1) + "/" + broker.startDay);
					else if(broker.startDay < 10 && broker.startMonth + 1 >= 10)
						broker.confirmButton.setText(broker.startYear + "/" + (broker.startMonth + 1) + "/" + "0" + broker.startDay);
					else if(broker.startMonth + 1 < 10 && broker.startDay < 10)
						broker.confirmButton.setText(broker.startYear + "/" + "0" + (broker.startMonth + 1) + "/" + "0" + broker.startDay);
					else
						broker.confirmButton.setText(broker.startYear + "/" + (broker.startMonth + 1) + "/" + broker.startDay);
					broker.calendarText.setText(broker.getResources().getString(ResourceIds2.fa_2_6_20));
				}
				else
				{
					// The end date is written and formatted the same way as the start date, but
					// the text goes to cancelButton.
					broker.endYear = year;
					broker.endMonth = month;
					broker.endDay = dayOfMonth;
					if(broker.endYear == 0 && broker.endMonth == 0 && broker.endDay == 0)
						broker.cancelButton.setText("----/--/--");
					else if(broker.endMonth + 1 < 10 && broker.endDay >= 10)
						broker.cancelButton.setText(broker.endYear + "/" + "0" + (broker.endMonth + 1) + "/" + broker.endDay);
					else if(broker.endMonth + 1 >= 10 && broker.endDay < 10)
						broker.cancelButton.setText(broker.endYear + "/" + (broker.endMonth + 1) + "/" + "0" + broker.endDay);
					else if(broker.endMonth + 1 < 10 && broker.endDay < 10)
						broker.cancelButton.setText(broker.endYear + "/" + "0" + (broker.endMonth + 1) + "/" + "0" + broker.endDay);
					else
						broker.cancelButton.setText(broker.endYear + "/" + (broker.endMonth + 1) + "/" + broker.endDay);
					broker.calendarText.setText(broker.getResources().getString(ResourceIds2.fa_2_6_21));
				}
			}
		}
	}

}
