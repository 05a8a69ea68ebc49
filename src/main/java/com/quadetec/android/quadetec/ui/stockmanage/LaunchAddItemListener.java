/*
 * Opens StockManage_add_or_reduce_itemV2 with "add" set to 0 and the year, month and day of the
 * listener's activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class LaunchAddItemListener implements DialogInterface.OnClickListener {
	final AddPortfolioClickListener listener;

	LaunchAddItemListener(AddPortfolioClickListener addportfolioclicklistener) {
		this.listener = addportfolioclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("add", 0);
    	// The date is read at click time, so a date changed on the activity after this listener
    	// was made is still passed on.
    	bundle.putInt("year", listener.activity.year);
    	bundle.putInt("month", listener.activity.month);
    	bundle.putInt("day", listener.activity.day);
    	intent.putExtras(bundle);
        intent.setClass(this.listener.activity, StockManage_add_or_reduce_itemV2.class);
        this.listener.activity.startActivity(intent);
	}
}
