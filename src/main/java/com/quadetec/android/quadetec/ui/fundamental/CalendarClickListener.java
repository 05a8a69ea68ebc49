/*
 * Starts BranchDaySelection for a result with request code 0, passing a "from" tag and
 * needCalendar true. The launch goes through the static FundamentalBrokerPlusFragment.activity,
 * not the broker's context.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CalendarClickListener implements android.view.View.OnClickListener {

	final FundamentalBroker broker ;
	
	CalendarClickListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onClick(View view) 
	{
		Bundle side = new Bundle();
		side.putString("from", "FundamentalBroker_MainPlus") ;
		side.putBoolean("needCalendar", true);
		FundamentalBrokerPlusFragment.activity.startActivityForResult(
				new Intent(FundamentalBrokerPlusFragment.activity, BranchDaySelection.class).putExtras(side), 0);
	}

}
