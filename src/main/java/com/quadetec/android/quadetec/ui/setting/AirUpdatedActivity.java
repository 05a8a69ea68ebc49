/*
 * Shows a server update page in a WebView and downloads an APK through DownloadManager. onStart
 * builds the page URL from a stored base URL, an edition-specific script and the app version.
 * downloadApk looks up the download whose id is held in the static downloadId. Depending on that
 * download's state it warns, offers install or overwrite, clears a failed download, or enqueues a
 * new one. An optional "PackageName" extra overrides getPackageName, which both the download
 * directory and the version lookup use. isVisible follows the resume and pause calls.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.File;
import java.util.Timer;

public class AirUpdatedActivity extends ActionMenuActivity {

    // version //
    String[] versionParts = new String[6];

    boolean pending = false;
    boolean firstLaunch = true;

    Button updateButton;
    TextView statusText;

    WebView webView;

    // download manager //
    DownloadManager downloadManager;
    /**
     * Static, set to this activity in onCreate; downloadApk uses it for toasts, dialogs and the
     * download destination.
     */
    static Context sActivityContext;
    /**
     * Name of the downloaded file: downloadApk deletes an old copy at downloadDir plus this name
     * and asks DownloadManager to write it under the external files "Apk" folder.
     */
    static String apkFileName = "Q98.apk";

    String downloadDir;

    LoadingDialog progressDialog;
    Timer timer;

    /**
     * Id of the last enqueued APK download, static so a new instance of the activity still finds
     * it; set back to 0 after a failed download is removed.
     */
    static long downloadId = 0;

    /**
     * True from onCreate or onResume until onPause.
     */
    static boolean isVisible = false;

    /**
     * Taken from the optional "PackageName" extra; when it is set, getPackageName returns it,
     * which changes downloadDir and the version read in onStart.
     */
    String overridePackageName = null;

    @Override
    public String getPackageName() {
        if (overridePackageName != null) {
            return overridePackageName;
        } else {
            return super.getPackageName();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();

        if (null != bundle) {
            if(bundle.containsKey("PackageName"))
            overridePackageName = bundle.getString("PackageName");
            else
            overridePackageName = null;
        }

        else{
            overridePackageName = null;
        }


        // Built after the override is resolved, because getPackageName feeds the path; with an
        // override of "x.y" it becomes /sdcard/Android/data/x.y/files/Apk/.
        downloadDir = "/sdcard/Android/data/"+getPackageName()+"/files/Apk/";
        sActivityContext = (this);
        setContentView(LayoutIds.air_updated);
        updateButton = (Button) findViewById(ViewIds.air_updated_bt);
        statusText = (TextView) findViewById(ViewIds.air_updated_tv);
        webView = (WebView) findViewById(ViewIds.server_web);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        isVisible = true;

        final WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        webView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new AirUpdatedWebViewClient(this));

        progressDialog = new LoadingDialog(sActivityContext);
        progressDialog.setTitle(ResourceIds2.loading2);
        progressDialog.setMessage(getResources().getString(ResourceIds2.waitting));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);            // 点击后退按钮可以取消弹出框
        progressDialog.setCanceledOnTouchOutside(false);    // 点击屏幕不会取消弹出框
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The base URL comes from the "Preference_apn" preferences and falls back to the built-in
        // host when "update_url" is not stored.
        String serverUrl = getSharedPreferences("Preference_apn", MODE_PRIVATE).getString("update_url", "https://www.update-host.example");
        final String ver = Quadetec.getVersionName(getPackageName());
        // The version name needs at least three dot-separated parts with a numeric third part, or
        // the indexing or Integer.valueOf throws; for example "2.5.07" gives mVersion " V2.5 Build
        // 7" and build=7.
        final String[] elements = ver.split("\\.");
        String mVersion = " V" + elements[0] + "." + elements[1] + " Build " + Integer.valueOf(elements[2]);

        // The edition checks run in this order and only the first match picks the script; all four
        // branches append the same ver and build query.
        if (Quadetec.isAsiaEdition()) {
            serverUrl = serverUrl + "/app/update/q98asia.php" + "?ver=" + mVersion + "&build=" + Integer.valueOf(elements[2]);

        } else if (Quadetec.isQ98kEdition()) {
            serverUrl = serverUrl + "/app/update/q98_k.php" + "?ver=" + mVersion + "&build=" + Integer.valueOf(elements[2]);

        } else if (Quadetec.isQ98ReleaseEdition()) {
            serverUrl = serverUrl + "/app/update/q98release.php" + "?ver=" + mVersion + "&build=" + Integer.valueOf(elements[2]);

        } else {
            serverUrl = serverUrl + "/app/update/release.php" + "?ver=" + mVersion + "&build=" + Integer.valueOf(elements[2]);
        }
        webView.loadUrl(serverUrl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any page still loading once the activity is hidden; onStart loads the page again
        // when the activity comes back.
        webView.stopLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with no history left, back stops loading and
        // finishes the activity; any other key returns false so default handling runs.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (webView.canGoBack() || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            webView.stopLoading();
            finish();
            return true;
        }
    }

    /**
     * Acts on the state of download downloadId: running shows a toast, successful opens an
     * install-or-overwrite dialog, and failed removes the download and resets the id. Other states
     * such as pending or paused do nothing, and a query with no row starts a new download.
     */
    final void downloadApk(String serverUrl) {
        final Query query = new Query();
        query.setFilterById(downloadId);
        final Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            switch (status) {
                case DownloadManager.STATUS_RUNNING: {
                    ToastHelper.showToast(sActivityContext,"\u6a94\u6848\u4e0b\u8f09\u4e2d!");
                }
                break;
                case DownloadManager.STATUS_SUCCESSFUL: {
                    new AlertDialog.Builder(sActivityContext).setTitle(ResourceIds2.q98_menu1_1_3).setMessage("\u6a94\u6848\u5df2\u5b58\u5728,\u662f\u5426\u5b89\u88dd")
                            .setPositiveButton(ResourceIds2.cancal_btn, new OverwriteConfirmListener(this, serverUrl))
                            .setNegativeButton(ResourceIds2.confirm, new ApkInstallClickListener(this, serverUrl)).show();
                }
                break;
                case DownloadManager.STATUS_FAILED: {
                    this.downloadManager.remove(downloadId);
                    downloadId = 0;
                }
                break;
            }
        } else {
            // With no row for downloadId, starts the update service, deletes any old file at the
            // target path and enqueues a request allowed over Wi-Fi or mobile data, keeping its
            // id.
            ToastHelper.showToast(Quadetec.getAppContext(), "\u6a94\u6848\u4e0b\u8f09\u4e2d");
            startUpdateService();
            Uri serverUri = Uri.parse(serverUrl);
            DownloadManager.Request request = new Request(serverUri);
            request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(sActivityContext, "Apk", apkFileName);
            File file = new File(downloadDir + apkFileName);
            if (file.exists()) {
                file.delete();
            }
            downloadId = this.downloadManager.enqueue(request);
        }
        // Reached after both the switch and the enqueue branch, so the cursor is closed on each
        // path.
        cursor.close();
    }

    /**
     * Both service calls go through the application context rather than this activity.
     */
    public void startUpdateService() {
        Intent mIntent = new Intent(Quadetec.getAppContext(),AirUpdatedService.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Quadetec.getAppContext().startService(mIntent);
    }
    public void stopUpdateService() {
        Intent mIntent = new Intent(Quadetec.getAppContext(),AirUpdatedService.class);
        Quadetec.getAppContext().stopService(mIntent);
    }
}
