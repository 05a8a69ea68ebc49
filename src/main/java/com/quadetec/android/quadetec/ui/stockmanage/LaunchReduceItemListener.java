/*
 * Opens StockManage_add_or_reduce_itemV2 with "add" set to 1 and the year, month and day of the
 * listener's activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class LaunchReduceItemListener implements DialogInterface.OnClickListener {
	final AddPortfolioClickListener listener;

	LaunchReduceItemListener(AddPortfolioClickListener addportfolioclicklistener) {
		this.listener = addportfolioclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Flag 1 differs from the 0 of LaunchAddItemListener; the date is read at click time, so
		// later changes on the activity are passed on.
		bundle.putInt("add", 1);
        bundle.putInt("year", listener.activity.year);
        bundle.putInt("month", listener.activity.month);
        bundle.putInt("day", listener.activity.day);
        intent.putExtras(bundle);
        intent.setClass(listener.activity, StockManage_add_or_reduce_itemV2.class);
        listener.activity.startActivity(intent);
	}
}
