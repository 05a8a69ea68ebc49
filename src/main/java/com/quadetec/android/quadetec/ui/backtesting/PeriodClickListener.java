/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's period options, its
 * current periodIndex and a title; a PeriodSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class PeriodClickListener implements View.OnClickListener {

	final BackTestingSettingActivity settingsActivity;
	
	PeriodClickListener(BackTestingSettingActivity activity)
	{
		this.settingsActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A new select listener is made on each click. It keeps this listener to reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity)
		.showSingleChoiceStrings(settingsActivity.periodOptions,
				settingsActivity.periodIndex,
				settingsActivity.getString(ResourceIds2.backtesting_setting_perid),
				new PeriodSelectListener(this));
	}

}
