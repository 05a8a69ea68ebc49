/*
 * Background thread that clears StockRecord data off the UI thread and then hands back to the UI.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.tick.StockRecord;

class SettingClearRealtimeThread extends Thread {

	final SettingClearRealtimeConfirmListener parent;

	SettingClearRealtimeThread(SettingClearRealtimeConfirmListener settingClearRealtimeConfirmListener) {
		this.parent = settingClearRealtimeConfirmListener ;
	}

	@Override
	public void run() {
		try {
			StockRecord.clearAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Posted in finally so the progress dialog is dismissed even if clearing throws. Any
			// exception is only printed.
			parent.parent.setting.runOnUiThread(new SettingClearRealtimeUiTask(this)); // 更新 ui
		}
	}
}
