package com.quadetec.android.quadetec.ui.Q98.menu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the same WebView instead of handing it to another app.
 */
class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity paramWebViewActivity) {
		activity = paramWebViewActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Returning true after loading the URL here stops the WebView from loading it a second
		// time.
		paramWebView.loadUrl(paramString);
		return true;
	}
}
