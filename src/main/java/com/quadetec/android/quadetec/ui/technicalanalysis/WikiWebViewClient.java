package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that loads every URL in-place within the WebView
 * and shows the progress dialog when a page starts loading.
 */
class WikiWebViewClient extends WebViewClient
{
    final WikiWebViewActivity activity;

    WikiWebViewClient(WikiWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        this.activity.loadUrl(webView, url);
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Message 0 shows the progress dialog, so it appears for every page that starts loading.
        activity.handler.sendEmptyMessage(0);
        super.onPageStarted(webView, url, favicon);
    }
}
