/*
 * Selects the 1-minute branch period: the label reads "1" and the shared static branchPeriod
 * becomes MinuteInterval.ONE for the next refresh query.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;

class Unit1ClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	Unit1ClickListener(FundamentalBroker fundamentalBroker){
		broker = fundamentalBroker;
	}

    @Override
    public void onClick(View v) {
        broker.dayCountLabel.setText( "1");
        FundamentalBroker.branchPeriod = MinuteInterval.ONE;	    
    }
}
