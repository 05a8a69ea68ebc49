/*
 * When its button is pressed, cancels the JavaScript confirm held in result, so the page sees the
 * confirm as refused.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsConfirmCancelListener(WebChromeAlertClient client,
			JsResult jsResult) {
		owner = client;
		result = jsResult;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
