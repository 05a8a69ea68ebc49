package com.quadetec.android.quadetec.ui.setting;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * Web view client of the update page: handles download and close links
 * and shows a progress dialog while a page loads.
 */
public class AirUpdatedWebViewClient extends WebViewClient {
	
	/** The activity. */
	final AirUpdatedActivity activity;

	/**
	 * Instantiates a new air updated web view client.
	 *
	 * @param airUpdatedActivity the air updated activity
	 */
	public AirUpdatedWebViewClient(AirUpdatedActivity airUpdatedActivity) {
		super();
		activity = airUpdatedActivity;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("download=1")) {
			activity.downloadApk(url);
		} else if (url.contains("close=1")) {
			activity.finish();
		} else {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!AirUpdatedActivity.isVisible) {
			activity.progressDialog.show();
			activity.timer = new Timer();
			TimeoutTask tk = new TimeoutTask(this);
			activity.timer.schedule(tk, 25000, 1);
		}
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.pending = true;
		if ((!activity.isFinishing())
				&& (activity.progressDialog != null && activity.progressDialog
						.isShowing())) {
			activity.progressDialog.dismiss();
		}
	}

}
