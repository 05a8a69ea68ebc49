/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's stop-loss options, its
 * current stopLossIndex and a title; a StopLossSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class StopLossClickListener implements View.OnClickListener {
	
	final BackTestingSettingActivity settingsActivity;
	
	StopLossClickListener(BackTestingSettingActivity activeSettingsActivity)
	{
		this.settingsActivity = activeSettingsActivity;
	}

	@Override
	public void onClick(View v) {
		// A new select listener is made on each click. It keeps this listener so it can reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity)
		.showSingleChoiceStrings(settingsActivity.stopLossOptions,
				settingsActivity.stopLossIndex,
				settingsActivity.getString(ResourceIds2.backtesting_setting_stoploss),
				new StopLossSelectListener(this));
	}

}
