/*
 * WebView client that sends every link navigation into the wrapped EditPanelsView instead of
 * letting the WebView follow it.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EditPanelsWebClient extends WebViewClient{
	final EditPanelsView view;

	EditPanelsWebClient(EditPanelsView _view) {
		view = _view;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Uses the stored EditPanelsView field, not the WebView parameter that shares its name;
		// returning true marks the URL as handled here.
		this.view.loadUrl(url);
		return true;
		
	}

}
