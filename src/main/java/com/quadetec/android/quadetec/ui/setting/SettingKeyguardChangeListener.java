package com.quadetec.android.quadetec.ui.setting;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.quadetec.android.quadetec.ui.keyguard.KeyguardService;

class SettingKeyguardChangeListener implements Preference.OnPreferenceChangeListener {

	final Q98_PreferencesSetting setting ;

	SettingKeyguardChangeListener(Q98_PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	/**
	 * Called when a Preference has been changed by the user. This is called before the state of the Preference is about to be updated and before the state is persisted.
	 * @param preference  設定頁面改變的項目
	 * @param newValue    開關改變後的值
	 * @return            true 更改同步到 ui，反 則不會
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// The static flag and the service are updated before the value is stored. "unlockflag" in
		// the "Keyguard" preferences then holds the same state after a restart. commit writes it
		// at once.
		if ((Boolean) newValue) {
			// 開
			// 服務狀態更改 true
			Q98_PreferencesSetting.keyguardUnlocked = true;

			//將鎖頭 service 啟動
			KeyguardService.startKeyguardService(this.setting);

		} else {
			// 關
			// 服務狀態更改
			Q98_PreferencesSetting.keyguardUnlocked = false;

			// 將鎖頭服務關閉
			KeyguardService.stopKeyguardService(this.setting);
		}

		SharedPreferences preferences = this.setting.getSharedPreferences("Keyguard",
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("unlockflag", (Boolean) newValue);    // 更新鎖頭開關資訊，並儲存
		editor.commit() ;

		// Returning true lets the switch show the new value. Returning false would leave the UI
		// unchanged even though the service was already switched.
		return true; // 更改同步到 ui
	}
}
