/*
 * Opens the date choice by setting firstRadioChecked, unchecking the end radio as its opposite and
 * showing the calendar prompt; the first radio itself is not changed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class ExpandOnClickListener implements View.OnClickListener{
	final FundamentalBroker broker;

    ExpandOnClickListener(FundamentalBroker broker) {
		this.broker = broker;

	}

	@Override
	public void onClick(View v) {
		FundamentalBroker.firstRadioChecked=true;
		broker.endRadio.setChecked(!FundamentalBroker.firstRadioChecked);
		broker.calendarText.setVisibility(View.VISIBLE);
	}
}
