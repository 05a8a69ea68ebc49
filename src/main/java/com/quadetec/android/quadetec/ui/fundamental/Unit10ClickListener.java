/*
 * Selects the 10-minute branch period: the label reads "10" and the shared static branchPeriod
 * becomes MinuteInterval.TEN for the next refresh query.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;

class Unit10ClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	Unit10ClickListener(FundamentalBroker FundamentalBroker){
		broker = FundamentalBroker;
	}

    @Override
    public void onClick(View v) {
        broker.dayCountLabel.setText("10");
        FundamentalBroker.branchPeriod = MinuteInterval.TEN;
    }
}
