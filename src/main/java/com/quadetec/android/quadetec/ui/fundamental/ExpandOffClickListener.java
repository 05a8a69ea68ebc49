/*
 * Collapses the date choice by clearing the shared firstRadioChecked flag, unchecking the first
 * radio to match, and hiding the calendar prompt while it keeps its space in the layout.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class ExpandOffClickListener implements View.OnClickListener {
	final FundamentalBroker broker;

    ExpandOffClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onClick(View v) {
		FundamentalBroker.firstRadioChecked=false;
		broker.firstRadio.setChecked(FundamentalBroker.firstRadioChecked);
		broker.calendarText.setVisibility(View.INVISIBLE);
	}
}
