/*
 * Sends links tapped in the menu's ad WebView either to WebViewActivity or back into the same
 * WebView. The choice depends on whether the URL contains MenuView2.appUrlMarker.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

	final MenuView2 menuView;

	AdWebViewClient(MenuView2 menuView2) {
		this.menuView = menuView2;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			if( url.contains( MenuView2.appUrlMarker )) {
				// The full URL, marker included, goes to WebViewActivity as the "url" extra.
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.setClass(menuView.context, WebViewActivity.class);
				menuView.context.startActivity(intent); 
			}
			else
				view.loadUrl(url);
		}
		// Returning true, even for a null URL, tells the WebView that this client has handled the
		// link, so it never navigates by itself.
		return true;
	}
}
