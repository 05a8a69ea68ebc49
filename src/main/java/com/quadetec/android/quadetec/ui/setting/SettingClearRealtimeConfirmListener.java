/*
 * Confirms the realtime clear. It logs out any logged-in client session, shows a loading dialog on
 * the setting activity, and starts a background thread that does the clearing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class SettingClearRealtimeConfirmListener implements DialogInterface.OnClickListener {

	final SettingClearRealtimeClickListener parent;

	SettingClearRealtimeConfirmListener(SettingClearRealtimeClickListener settingClearRealtimeClickListener) {
		this.parent = settingClearRealtimeClickListener ;
	}

	public void onClick(DialogInterface dialog, int button) {

		// 執行清除事件
		if (Client.isLoggedIn()) {
			Client.logout();
		}
		final String msg1 = parent.setting.getString(ResourceIds2.clear_data_realtime)
				+ "...";
		final String msg2 = parent.setting.getString(ResourceIds2.clear_data_msg);
		// Stored on the setting so SettingClearRealtimeUiTask can dismiss it through its parent
		// chain once the thread ends.
		parent.setting.progressDialog = LoadingDialog.showWithMessage(
				parent.setting, msg1, msg2);

		// Must come after the progressDialog assignment, because the thread's completion path
		// dismisses that dialog.
		new SettingClearRealtimeThread(this).start();
	}
}
