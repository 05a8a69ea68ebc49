package com.quadetec.android.q98.ui.webview;

/**
 * Shows the loading dialog on the main thread.
 */
class ProgressRunnable implements Runnable {

	final WebViewActivity activity;

	ProgressRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.progressDialog.isShowing())
			activity.progressDialog.show();
	}
}
