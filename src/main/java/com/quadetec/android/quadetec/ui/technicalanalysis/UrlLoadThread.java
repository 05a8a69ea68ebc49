package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.webkit.WebView;

/**
 * Thread that shows the progress dialog then loads the given URL in the WebView.
 */
class UrlLoadThread extends Thread
{
    final WikiWebViewActivity activity;
    private final WebView webView;
    private final String url;

    UrlLoadThread(WikiWebViewActivity activity, WebView webView, String url)
    {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // The show message is sent before loading starts, so the dialog appears before page
        // progress arrives.
        this.activity.handler.sendEmptyMessage(0);
        this.webView.loadUrl(this.url);
    }
}
