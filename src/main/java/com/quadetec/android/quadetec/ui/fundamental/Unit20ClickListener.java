/*
 * Selects the 20-minute branch period: the label reads "20" and the shared static branchPeriod
 * becomes MinuteInterval.TWENTY for the next refresh query.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;

class Unit20ClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	Unit20ClickListener(FundamentalBroker FundamentalBroker){
		broker = FundamentalBroker;
	}

    @Override
    public void onClick(View v) {
        broker.dayCountLabel.setText("20");
        FundamentalBroker.branchPeriod = MinuteInterval.TWENTY;           
    }
}
