/*
 * Runnable for the UI thread that, after clearing ends, shows a notice that the clear has
 * finished, with a single OK button. The four-step parent chain climbs the UI task, the thread,
 * the confirm listener and the click listener to reach the setting activity.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class SettingClearRealtimeFinishTask implements Runnable {
	final SettingClearRealtimeUiTask parent;

	SettingClearRealtimeFinishTask(SettingClearRealtimeUiTask settingClearRealtimeUiTask) {
		this.parent = settingClearRealtimeUiTask ;
	}

	@Override
	public void run() {
		// 清除完成
		new AlertDialogBuilder(parent.parent.parent.parent.setting)
				.setMessageCompat(
						parent.parent.parent.parent.setting
								.getString(ResourceIds2.clear_data_realtime_finish))
				.setPositiveButton(ResourceIds2.ok_btn, new SettingClearRealtimeFinishListener(this))
				.show();
	}

}
