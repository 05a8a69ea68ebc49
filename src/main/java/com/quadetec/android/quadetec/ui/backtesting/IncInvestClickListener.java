/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's incInvestOptions, its
 * current incInvestIndex and a title; an IncInvestSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class IncInvestClickListener implements View.OnClickListener {
	
	final BackTestingSettingActivity settingsActivity;

	IncInvestClickListener(BackTestingSettingActivity activeSettingsActivity) {
		this.settingsActivity = activeSettingsActivity;
	}

	@Override
	public void onClick(View v) {

		// A new select listener is made on each click. It keeps this listener so it can reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity).showSingleChoiceStrings(settingsActivity.incInvestOptions,
				settingsActivity.incInvestIndex,
				settingsActivity.getString(ResourceIds2.backtesting_setting_incinvest),
				new IncInvestSelectListener(this));

	}

}
