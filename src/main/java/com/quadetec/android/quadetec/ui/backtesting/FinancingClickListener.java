/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's financing options, its
 * current financingIndex and a title; a FinancingSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class FinancingClickListener implements View.OnClickListener {

	final BackTestingSettingActivity settingsActivity;

	FinancingClickListener(BackTestingSettingActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		// A new select listener is made on each click. It keeps this listener so it can reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity)
				.showSingleChoiceStrings(settingsActivity.financingOptions,
						settingsActivity.financingIndex,
						settingsActivity.getString(ResourceIds2.backtesting_setting_financing),
						new FinancingSelectListener(this));
	}

}
