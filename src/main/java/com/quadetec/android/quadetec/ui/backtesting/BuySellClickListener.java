/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's buy/sell options, its
 * current buySellIndex and a title; a BuySellSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class BuySellClickListener implements View.OnClickListener {

	final BackTestingSettingActivity settingsActivity;
	
	BuySellClickListener(BackTestingSettingActivity activeSettingsActivity )
	{
		settingsActivity = activeSettingsActivity;
		
	}
	@Override
	public void onClick(View v) {
		// A new select listener is made on each click. It keeps this listener so it can reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity)
		.showSingleChoiceStrings(settingsActivity.buySellOptions,
				settingsActivity.buySellIndex,
				settingsActivity.getString(ResourceIds2.backtesting_setting_buysell),
				new BuySellSelectListener(this));

	}

}
