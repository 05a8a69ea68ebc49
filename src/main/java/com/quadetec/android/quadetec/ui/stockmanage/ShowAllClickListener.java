/*
 * On click, clears the owner's executeNow flag and then calls clearSettings, in that order.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class ShowAllClickListener implements View.OnClickListener {
	final StockManageMainActivity owner;

	ShowAllClickListener(StockManageMainActivity profitCalculator) {
		owner = profitCalculator;
	}
	public void onClick(View view) {
		owner.executeNow = false;
		owner.clearSettings();
	}
}
