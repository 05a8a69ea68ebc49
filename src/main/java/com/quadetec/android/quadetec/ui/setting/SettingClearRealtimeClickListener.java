/*
 * Starts the realtime-data clear flow. A click opens a yes/no prompt: the positive button goes to
 * SettingClearRealtimeConfirmListener and the negative button to
 * SettingClearRealtimeCancelListener. Both keep this listener as their parent and reach the
 * Q98_PreferencesSetting activity through it.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * 即時盤後資料清除
 */
class SettingClearRealtimeClickListener implements Preference.OnPreferenceClickListener {
	final Q98_PreferencesSetting setting;

	SettingClearRealtimeClickListener(Q98_PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting ;
	}

	/**
	 * Called when a Preference is being clicked.
	 *
	 * @return If the click was handled.
	 * @param preference
	 */
	public boolean onPreferenceClick(Preference preference) {

		// 是否清除即時盤後資料
		new AlertDialogBuilder(setting)
				.setMessageCompat(
						setting.getString(ResourceIds2.Ask_clear_data_realtime)
								+ "?")
				.setPositiveButton(ResourceIds2.ok_btn, new SettingClearRealtimeConfirmListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new SettingClearRealtimeCancelListener(this))
				.show();
		// The click counts as handled once the prompt is shown.
		return true;
	}
}
