package com.quadetec.android.q98.ui.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes each page URL to the UrlRouter first and loads it only when the router did not consume
 * it. On a WebViewActivity the loading dialog is shown while a page loads, and a page that asks for
 * in-app purchase (request_iap=1) gets the product list once it has finished.
 */
public class PageWebViewClient extends WebViewClient {

	private final UrlRouter router;
	private final Activity activity;
	private boolean pageReady = false;

	public PageWebViewClient(UrlRouter router, Activity activity) {
		this.router = router;
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return router.handleUrl(url, view);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		pageReady = false;
		if (activity instanceof WebViewActivity && !activity.isFinishing())
			((WebViewActivity) activity).showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity instanceof WebViewActivity) {
			WebViewActivity webActivity = (WebViewActivity) activity;
			webActivity.progressDialog.dismiss();
			if (!pageReady && webActivity.billing != null && url != null && url.contains("request_iap=1"))
				webActivity.queryProducts();
		}
	}

	/**
	 * Called once the product list has been pushed to the page (or there was none to push).
	 */
	public void notifyPageReady() {
		pageReady = true;
	}
}
