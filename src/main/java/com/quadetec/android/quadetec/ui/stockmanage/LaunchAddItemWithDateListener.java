/*
 * Opens StockManage_add_or_reduce_itemV2 with "add" set to 0 and a date fixed when the listener is
 * built.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class LaunchAddItemWithDateListener implements DialogInterface.OnClickListener {
	private final int day;
	final AddPortfolioClickListener listener;
	private final int month;
	private final int year;

	/**
	 * Storing the date here means later changes to the activity's year, month or day do not affect
	 * what this listener sends.
	 */
	LaunchAddItemWithDateListener(AddPortfolioClickListener addportfolioclicklistener, int year, int month, int day) {
		this.listener = addportfolioclicklistener;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Same extras as LaunchAddItemListener; only the source of the date differs.
		bundle.putInt("add", 0);
		bundle.putInt("year", this.year);
		bundle.putInt("month", this.month);
		bundle.putInt("day", this.day);
		intent.putExtras(bundle);
		intent.setClass(this.listener.activity, StockManage_add_or_reduce_itemV2.class);
		this.listener.activity.startActivity(intent);
	}
}
