package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that relays page-load progress to the activity
 * and tells the DialogHandler to hide the progress dialog once loading is complete.
 */
class ProgressChromeClient extends WebChromeClient
{
    final WikiWebViewActivity activity;

    ProgressChromeClient(WikiWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // WebView reports 0 to 100; the activity progress is scaled by 100, so 100 becomes 10000.
        this.activity.setProgress(progress * 100);
        // Only a full load sends the hide message; partial progress leaves the dialog up.
        if (progress == 100) {
            this.activity.handler.sendEmptyMessage(1);
        }

    }
}
