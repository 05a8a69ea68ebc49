/*
 * Runs on the UI thread when clearing ends. It dismisses the setting's progressDialog, then posts
 * the finish-notice task to the UI thread.
 */
package com.quadetec.android.quadetec.ui.setting;

class  SettingClearRealtimeUiTask implements Runnable {
	final SettingClearRealtimeThread parent ;
	SettingClearRealtimeUiTask(SettingClearRealtimeThread settingClearRealtimeThread) {
		this.parent = settingClearRealtimeThread ;
	}

	@Override
	public void run() {
		parent.parent.parent.setting.progressDialog.dismiss();
		parent.parent.parent.setting.runOnUiThread(new SettingClearRealtimeFinishTask(this));
	}
}
