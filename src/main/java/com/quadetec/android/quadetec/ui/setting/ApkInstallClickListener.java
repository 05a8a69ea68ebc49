package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.io.File;

/**
 * Installs the downloaded APK, or starts the download again when the file is missing.
 */
class ApkInstallClickListener implements DialogInterface.OnClickListener {
    
    /** The activity. */
    final AirUpdatedActivity activity;
    
    /** The url. */
    private final String url;

    /**
     * Instantiates the apk install click listener.
     *
     * @param airUpdatedActivity the air updated activity
     * @param urlPath the url path
     */
    ApkInstallClickListener(AirUpdatedActivity airUpdatedActivity, String urlPath) {
        activity = airUpdatedActivity;
        url = urlPath;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(
                new StringBuilder()
                        .append(activity.downloadDir)
                        .append(AirUpdatedActivity.apkFileName).toString());
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            ToastHelper.showToast(AirUpdatedActivity.sActivityContext, "檔案不存在，重新下載!");
            activity.downloadManager.remove(AirUpdatedActivity.downloadId);
            AirUpdatedActivity.downloadId = 0;
            activity.downloadApk(url);
        }
    }
}
