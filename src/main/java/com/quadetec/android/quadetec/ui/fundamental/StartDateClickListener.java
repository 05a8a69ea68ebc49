/*
 * Works like EndDateClickListener but for the start date: it sets firstRangeChanged to true,
 * checks the first radio, shows the start-date prompt and moves the calendar to the stored start
 * date.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener {
	final FundamentalBroker broker;

    StartDateClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onClick(View v) {
		broker.firstRangeChanged = true;
		FundamentalBroker.firstRadioChecked = true;
		broker.firstRadio.setChecked(true);
		broker.endRadio.setChecked(false);
		broker.calendarText.setVisibility(View.VISIBLE);
		broker.calendarText.setText(broker.getResources().getString(ResourceIds2.fa_2_6_20));
		// All three start fields at 0 mean that no start date is stored yet, and in that case the
		// calendar is left where it is.
		if (!(FundamentalBroker.startYear == 0
				&& FundamentalBroker.startMonth == 0 && FundamentalBroker.startDay == 0)) {
			Calendar calendar = Calendar.getInstance();
			// The month goes straight into Calendar.set, which counts months from 0.
			calendar.set(FundamentalBroker.startYear, FundamentalBroker.startMonth, FundamentalBroker.startDay);
			broker.calendarView.setDate(calendar.getTimeInMillis());
		}
	}
}
