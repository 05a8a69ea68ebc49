/*
 * Negative-button handler for the realtime clear prompt. Its body is empty, so choosing cancel
 * clears no data.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingClearRealtimeCancelListener implements DialogInterface.OnClickListener {
	final SettingClearRealtimeClickListener parent;

	SettingClearRealtimeCancelListener(
			SettingClearRealtimeClickListener settingClearRealtimeClickListener) {
		this.parent = settingClearRealtimeClickListener ;
	}

	public void onClick(DialogInterface dialog, int button) {

	}
}
