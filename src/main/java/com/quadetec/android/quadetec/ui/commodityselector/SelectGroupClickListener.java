/*
 * Uses the clicked item's index as the current PortfolioManager2 group, sets
 * CommoditySelectorView.initialMode to 13, and starts the Commodityselector activity from the
 * managing activity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;

class SelectGroupClickListener implements DialogInterface.OnClickListener {
	final ManageSelectedCommodities activity;
	
	SelectGroupClickListener(ManageSelectedCommodities parent) {
		this.activity = parent;
	} 
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		PortfolioManager2.setCurrentIndex(which);
		
		CommoditySelectorView.initialMode = 13;

		Intent i = new Intent();
		i.setClass(activity, Commodityselector.class);

		activity.startActivity(i);
	}
}
