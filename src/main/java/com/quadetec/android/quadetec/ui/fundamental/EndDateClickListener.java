/*
 * Switches the range picker to editing the end date. It clears firstRangeChanged, which
 * StartDateClickListener sets to true, checks the first radio, shows the end-date prompt and moves
 * the calendar to the stored end date when one exists.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

class EndDateClickListener implements View.OnClickListener {
	final FundamentalBroker broker;

    EndDateClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onClick(View v) {
		broker.firstRangeChanged = false;
		FundamentalBroker.firstRadioChecked = true;
		broker.firstRadio.setChecked(true);
		broker.endRadio.setChecked(false);
		broker.calendarText.setVisibility(View.VISIBLE);
		broker.calendarText.setText(broker.getResources().getString(ResourceIds2.fa_2_6_21));
		// Checks whether the end date is unset before the calendar is moved
		// to the end date.
		if (!(FundamentalBroker.endYear == 0
				&& FundamentalBroker.endMonth == 0 && FundamentalBroker.endDay == 0)) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.set takes a zero-based month, and endMonth is passed to it directly; the
			// time of day stays at the current time.
			calendar.set(FundamentalBroker.endYear, FundamentalBroker.endMonth, FundamentalBroker.endDay);
			broker.calendarView.setDate(calendar.getTimeInMillis());
		}
	}
}
