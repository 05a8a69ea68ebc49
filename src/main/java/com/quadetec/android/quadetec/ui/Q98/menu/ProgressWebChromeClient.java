/*
 * Passes the ad WebView's loading progress to the hosting Activity's progress bar. This requires
 * the menu's context to be an Activity.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
	
	final MenuView2 menuView;
	
	ProgressWebChromeClient(MenuView2 menuView2) {
		this.menuView = menuView2;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) { 
		return super.onConsoleMessage(cm); 
	}
	@Override 
	public void onProgressChanged(WebView webView, int progress) {
		((Activity)menuView.context).setProgress( progress * 100);
    }
}
