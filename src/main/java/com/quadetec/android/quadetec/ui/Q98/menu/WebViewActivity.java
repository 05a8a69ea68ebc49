/*
 * Shows the page whose URL arrives in the url intent extra, inside a WebView with zoom controls
 * and JavaScript on and scrollbars and overscroll effects off. Page navigation and browser-chrome
 * events go to WebViewUrlClient and WebChromeAlertClient.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class WebViewActivity extends ActionMenuActivity {
	private String url;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.q98_activity_webview);
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(ViewIds.webview);
		WebSettings web = webView.getSettings();
		web.setSupportZoom(true);
		web.setBuiltInZoomControls(true);
		web.setJavaScriptEnabled(true);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Both clients are set before loadUrl so the first page load already goes through them.
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setWebChromeClient(new WebChromeAlertClient(this));
		webView.loadUrl(url);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
