/*
 * Replaces the WebView's built-in JavaScript alert and confirm boxes with AlertDialogs. Their
 * buttons and the Back key settle the JsResult through the small listener classes. Returning true
 * tells the WebView that the dialog is handled here.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadetec.android.resources.ResourceIds2;

class WebChromeAlertClient extends WebChromeClient {
	final WebViewActivity activity;

	WebChromeAlertClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	public boolean onJsAlert(WebView view, String url,
			String message, JsResult result) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(activity.getString(ResourceIds2.ok_btn), new JsAlertOkListener(this, result))
				.setOnKeyListener(new JsAlertKeyListener(this, result)).create().show();
		return true;
	}

	public boolean onJsConfirm(WebView view, String url,
			String message, JsResult result) {
		// The negative-position button carries the ok label and confirms. The positive-position
		// button carries the cancel label and cancels.
		new AlertDialog.Builder(activity)

				.setMessage(message)

				.setNegativeButton(
						activity.getString(ResourceIds2.ok_btn),
						new JsConfirmOkListener(this, result))

				.setPositiveButton(
						activity.getString(ResourceIds2.cancal_btn),
						new JsConfirmCancelListener(this, result))

				.setOnKeyListener(
						new JsConfirmKeyListener(this, result))

				.create().show();

		return true;
	}
}
