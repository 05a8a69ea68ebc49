/*
 * OK-button handler for the clear-finished notice. Its body is empty, so pressing OK runs no extra
 * work.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingClearRealtimeFinishListener implements DialogInterface.OnClickListener {
	final SettingClearRealtimeFinishTask parent;

	SettingClearRealtimeFinishListener(SettingClearRealtimeFinishTask settingClearRealtimeFinishTask) {
		this.parent = settingClearRealtimeFinishTask ;
	}

	public void onClick(DialogInterface dialog, int button) {

	}
}
