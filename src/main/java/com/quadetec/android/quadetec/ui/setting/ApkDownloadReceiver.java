/*
 * Handles two system broadcasts for an over-the-air update. When a download completes, it opens
 * the installer on the downloaded APK. When a package is added, it deletes that APK and asks the
 * update activity to stop the update service.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.io.File;

class ApkDownloadReceiver extends BroadcastReceiver {

    final AirUpdatedService service;

    ApkDownloadReceiver(AirUpdatedService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The APK path is fixed: the service's package name plus the static
        // AirUpdatedActivity.apkFileName. Any other broadcast action does nothing.
        String path = "/sdcard/Android/data/" + service.getPackageName() + "/files/Apk/";
        File file = new File(path + AirUpdatedActivity.apkFileName);
        if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {

            Intent intentNew = new Intent("android.intent.action.VIEW");

            if (file.exists()) {
                intentNew.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // NEW_TASK is needed because the receiver's context is not an activity.
                intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentNew);
            } else {
                ToastHelper.showToast(Quadetec.getAppContext(), "檔案不存在");
            }
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            if (file.exists()) {
                file.delete();
            }
            this.service.activity.stopUpdateService();
        }
    }
}
