/*
 * Shows a web page whose address comes from the "Url" intent extra. onCreate builds the WebView
 * and the progress dialog, starts loading, then creates the DialogHandler. UrlLoadThread,
 * ProgressChromeClient and WikiWebViewClient reach the dialog only through that handler, sending 0
 * to show it and 1 to hide it. Each link followed in the page goes back through loadUrl, so every
 * load starts a new thread.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.R;

/**
 * Activity that shows the page given by the "Url" extra in a WebView,
 * with a progress dialog while pages load.
 */
public class WikiWebViewActivity extends ActionMenuActivity
{
    private WebView webView;
    /**
     * Replaced in onCreate; it becomes null if the intent has no "Url" extra.
     */
    private String url = "";
    ProgressDialog progressDialog;
    Handler handler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.wiki_webview);
        this.initWebView();
        this.url = this.getIntent().getStringExtra("Url");
        this.loadUrl(this.webView, this.url);
        this.handler = new DialogHandler(this);
    }

    private void initWebView() {
        this.webView = (WebView)this.findViewById(R.id.wiki_webView);
        WebSettings settings = this.webView.getSettings();
        // The scroll bars sit inside the content area.
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultFontSize(20);
        // A wide viewport combined with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webView.setWebViewClient(new WikiWebViewClient(this));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.loading_plz_wait));
        // Only touches outside the dialog are ignored; the back key can still cancel it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Style 0 is the spinner style rather than a horizontal bar.
        this.progressDialog.setProgressStyle(0);
    }

    public void loadUrl(WebView view, String pageUrl) {
        (new UrlLoadThread(this, view, pageUrl)).start();
    }
}
