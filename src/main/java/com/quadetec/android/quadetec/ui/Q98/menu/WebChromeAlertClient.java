package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows JavaScript alert and confirm calls as native dialogs, owned by the WebView activity.
 */
class WebChromeAlertClient extends WebChromeClient {
	final WebViewActivity activity;

	WebChromeAlertClient(WebViewActivity paramWebViewActivity) {
		activity = paramWebViewActivity;
	}

	/**
	 * Returning true means this client handles the alert and must finish the JsResult, or the page
	 * script stays blocked.
	 */
	public boolean onJsAlert(WebView paramWebView, String paramString1,
			String paramString2, JsResult paramJsResult) {
		new AlertDialog.Builder(activity)
				.setMessage(paramString2)
				.setPositiveButton(activity.getString(ResourceIds2.ok_btn), new JsAlertOkListener(this, paramJsResult))
				.setOnKeyListener(new JsAlertKeyListener(this, paramJsResult)).create().show();
		return true;
	}

	/**
	 * The confirm button is wired as the negative button and cancel as the positive, so their
	 * on-screen places are swapped while the results still match the labels.
	 */
	public boolean onJsConfirm(WebView paramWebView, String paramString1,
			String paramString2, JsResult paramJsResult) {
		new AlertDialog.Builder(activity)

				.setMessage(paramString2)

				.setNegativeButton(
						activity.getString(ResourceIds2.ok_btn),
						new JsConfirmOkListener(this, paramJsResult))

				.setPositiveButton(
						activity.getString(ResourceIds2.cancal_btn),
						new JsConfirmCancelListener(this, paramJsResult))

				.setOnKeyListener(
						new JsConfirmKeyListener(this, paramJsResult))

				.create().show();

		return true;
	}
}
