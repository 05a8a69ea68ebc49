/*
 * WebChromeClient for EditPanelsView. It tells the view's edit listener to refresh when a page
 * reports full progress.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final EditPanelsView view;

    ProgressWebChromeClient(EditPanelsView view2) {
        super();
        this.view = view2;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage) {
        // Console messages get the default handling.
        return super.onConsoleMessage(consolemessage);
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
        // Only progress 100 triggers the refresh, and nothing happens when no listener is set.
        if (i == 100 && this.view.editListener != null)
            this.view.editListener.onRefresh();
    }
}
