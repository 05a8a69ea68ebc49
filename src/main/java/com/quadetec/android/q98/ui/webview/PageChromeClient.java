/*
 * Replaces WebView's built-in JavaScript alert with the app's own dialog on the owning activity,
 * and keeps the page's script blocked until the user presses OK.
 */
package com.quadetec.android.q98.ui.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows the page's JavaScript alerts as the app's own dialogs.
 */
class PageChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	PageChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true tells WebView that this method handles the alert, so result.confirm must be
	 * called or the page keeps waiting. The dialog is not cancelable, so OK is the only way out of
	 * it.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialogBuilder(activity).setMessageCompat(message)
				.setPositiveButton(activity.getString(ResourceIds2.ok_btn),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
				.setCancelable(false).create().show();
		return true;
	}
}
