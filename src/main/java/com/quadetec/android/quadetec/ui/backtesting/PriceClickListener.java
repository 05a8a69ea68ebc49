/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's price options, its
 * current priceIndex and a title; a PriceSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class PriceClickListener implements View.OnClickListener {

	final BackTestingSettingActivity settingsActivity;
	
	PriceClickListener(BackTestingSettingActivity activeSettingsActivity)
	{
		this.settingsActivity = activeSettingsActivity;
	}
	
	
	@Override
	public void onClick(View v) {
		
		// A new select listener is made on each click. It keeps this listener so it can reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity)
				.showSingleChoiceStrings(settingsActivity.priceOptions,
						settingsActivity.priceIndex,
						settingsActivity.getString(ResourceIds2.backtesting_setting_price),
						new PriceSelectListener(this));

	}

}
