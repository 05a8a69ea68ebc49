/*
 * Clears data when the clear-data dialog is confirmed. It reads the four flags stored by the
 * multi-choice listener and calls the matching static clear routine for each one set. If at least
 * one routine ran, a single toast confirms it.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SettingClearDataConfirmListener implements
		DialogInterface.OnClickListener {
	final PreferencesSetting setting;

	SettingClearDataConfirmListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int button) {
		// Becomes true as soon as any routine runs, so the toast appears at most once.
		Boolean show = false;
		// RT defaults to true while the other keys default to false, so if the list was never
		// touched only StockRecord data is cleared.
		if (setting.clearDataPrefs.getBoolean(
				"sharedPreference_clearData_RT", true)) {
			StockRecord.clearAll();
			show = true;
		}
		if (setting.clearDataPrefs.getBoolean(
				"sharedPreference_clearData_TA", false)) {
			DataCache.clearStaleCaches();
			show = true;
		}
		if (setting.clearDataPrefs.getBoolean(
				"sharedPreference_clearData_FA", false)) {
			DatabaseManager.cleanupDatabases();
			show = true;
		}
		if (setting.clearDataPrefs.getBoolean(
				"sharedPreference_clearData_News", false)) {
			NewsCache2.clearAll();
			show = true;
		}
		if (show)
			ToastHelper.showToastById(setting, ResourceIds2.clearData_msg2);
	}
}
