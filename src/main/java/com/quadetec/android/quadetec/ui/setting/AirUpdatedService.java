package com.quadetec.android.quadetec.ui.setting;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while an update apk downloads: its ApkDownloadReceiver opens the installer when the
 * download completes and deletes the file once the package is installed.
 */
public class AirUpdatedService extends Service {

	AirUpdatedActivity activity;
	private ApkDownloadReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		activity = (AirUpdatedActivity) AirUpdatedActivity.sActivityContext;
		receiver = new ApkDownloadReceiver(this);
		registerReceiver(receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
				Context.RECEIVER_EXPORTED);
		IntentFilter added = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		added.addDataScheme("package");
		registerReceiver(receiver, added, Context.RECEIVER_EXPORTED);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
