/*
 * Keeps link navigation inside the same WebView by loading each requested URL there. It returns
 * true so no other handler takes it.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
}
