package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import java.io.File;

class SettingPageDeleteListener implements DialogInterface.OnClickListener {
	final OverwriteConfirmListener owner;

	private final String name;

	SettingPageDeleteListener(OverwriteConfirmListener overwriteConfirmListener, String string) {
		this.owner = overwriteConfirmListener;
		this.name = string;
	}

	/**
	 * Removes the partly downloaded APK and its download entry, then resets downloadId to 0 so no
	 * old download is tracked. After that the APK is downloaded again from the given address.
	 */
	public void onClick(DialogInterface dialog, int button) {

		File file = new File(owner.activity.downloadDir + AirUpdatedActivity.apkFileName);
		if(file.exists())
			file.delete();

		owner.activity.downloadManager.remove(AirUpdatedActivity.downloadId);

		AirUpdatedActivity.downloadId = 0L;
		owner.activity.downloadApk(this.name);
	}
}
