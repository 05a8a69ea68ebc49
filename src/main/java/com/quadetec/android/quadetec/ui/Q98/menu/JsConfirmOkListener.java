/*
 * When its button is pressed, confirms the JavaScript confirm held in result, so the page sees the
 * confirm as accepted.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsConfirmOkListener(WebChromeAlertClient client,
			JsResult jsResult) {
		owner = client;
		result = jsResult;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
