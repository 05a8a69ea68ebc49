/*
 * Selects the 5-minute branch period: the label reads "5" and the shared static branchPeriod
 * becomes MinuteInterval.FIVE for the next refresh query.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;

class Unit5ClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	Unit5ClickListener(FundamentalBroker fundamentalBroker){
		broker = fundamentalBroker;
	}

    @Override
    public void onClick(View v) {
        broker.dayCountLabel.setText("5");
        FundamentalBroker.branchPeriod = MinuteInterval.FIVE;            
    }
}
