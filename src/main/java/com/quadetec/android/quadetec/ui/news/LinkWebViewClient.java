/*
 * Keeps link navigation inside the same WebView: each non-null link is loaded there, and returning
 * true stops the WebView from handling it again.
 */
package com.quadetec.android.quadetec.ui.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	final NewsContent content;

	LinkWebViewClient(NewsContent content) {
		this.content = content;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null)
			view.loadUrl(url);
		return true;
	}
}
