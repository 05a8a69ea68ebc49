/*
 * Opens the Commodityselector activity from the MarketMover_Setting screen after setting
 * CommoditySelectorView.initialMode to 7.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;

class MarketMoverSettingClickListener implements View.OnClickListener {

	final MarketMover_Setting setting;

	MarketMoverSettingClickListener(final MarketMover_Setting set) {
		setting = set;
	}

	@Override
	public void onClick(View v) {
		// The mode is passed in a static field, not in the Intent, so it is set before
		// startActivity.
		CommoditySelectorView.initialMode = 7;
		Intent intent = new Intent();
		intent.setClass(setting, Commodityselector.class);
		setting.startActivity(intent);
	}
}
