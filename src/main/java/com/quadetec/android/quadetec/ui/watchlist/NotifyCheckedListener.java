/*
 * Switch handler that turns alert notification on when checked and off when unchecked, through
 * WiselyNotifySetting's static methods.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.CompoundButton;

class NotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WiselyNotifySetting settings;

	NotifyCheckedListener(WiselyNotifySetting wiselyNotifySetting) {
        this.settings = wiselyNotifySetting;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			WiselyNotifySetting.enableNotify();
		}else{
			WiselyNotifySetting.disableNotify();
		}
	}
}
