package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the add/reduce screen with a date captured at construction. The flag passed is 1, the
 * short side's account, the same value LaunchReduceItemListener uses.
 */
class LaunchReduceItemWithDateListener implements DialogInterface.OnClickListener {
	private final int day;
	final AddPortfolioClickListener listener;
	private final int month;
	private final int year;

	LaunchReduceItemWithDateListener(AddPortfolioClickListener addportfolioclicklistener, int year, int month, int day) {
		this.listener = addportfolioclicklistener;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("add", 1);
        bundle.putInt("year", this.year);
        bundle.putInt("month", this.month);
        bundle.putInt("day", this.day);
        intent.putExtras(bundle);
        intent.setClass(listener.activity, StockManage_add_or_reduce_itemV2.class);
        listener.activity.startActivity(intent);
	}
}
