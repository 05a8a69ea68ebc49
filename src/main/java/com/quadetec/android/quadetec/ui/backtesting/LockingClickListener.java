/*
 * Opens a single-choice dialog through DialogHelper, passing the activity's lockingainOptions, its
 * current lockingIndex and a title; a LockingSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class LockingClickListener implements View.OnClickListener{

	final BackTestingSettingActivity settingsActivity;
	
	LockingClickListener(BackTestingSettingActivity activitySettingsActivity)
	{
		this.settingsActivity = activitySettingsActivity;
	}
	
	@Override
	public void onClick(View v) {
		// A new select listener is made on each click. It keeps this listener so it can reach the
		// activity.
		new DialogHelper(this.settingsActivity.activity)
				.showSingleChoiceStrings(settingsActivity.lockingainOptions,
						settingsActivity.lockingIndex,
						settingsActivity.getString(ResourceIds2.backtesting_setting_lockingain),
						new LockingSelectListener(this));

	}

}
