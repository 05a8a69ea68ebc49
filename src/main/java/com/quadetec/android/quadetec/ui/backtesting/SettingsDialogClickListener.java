/*
 * Shows a single-choice dialog of the backtesting_setting string array, titled with
 * backtesting_settingType. The pick is handed to SettingChoiceListener along with this row's
 * position. That listener reaches the activity through this object's owner adapter.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class SettingsDialogClickListener implements View.OnClickListener {
	final BackTestingAdapter2 owner;
	private final int position;
	SettingsDialogClickListener(BackTestingAdapter2 o, int i){
		owner = o;
		position = i;
	}

	public void onClick(View v) {
		new DialogHelper(owner.activity).showSingleChoiceStrings(
				owner.activity.getResources().getStringArray(ResourceIds.backtesting_setting), 0,
				owner.activity.getResources().getString(ResourceIds2.backtesting_settingType),
				new SettingChoiceListener(this,position));
	}
}
