package com.quadetec.android.q98.ui.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * The web view screen's main-thread handler, given to its sign-up and password helpers.
 */
class WebViewHandler extends Handler {

	final WebViewActivity activity;

	WebViewHandler(WebViewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
