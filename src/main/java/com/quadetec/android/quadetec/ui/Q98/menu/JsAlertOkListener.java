/*
 * When the dialog's button is pressed, confirms the JavaScript alert held in result, which lets
 * the page's script continue.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsAlertOkListener(WebChromeAlertClient client,
			JsResult jsResult) {
		owner = client;
		result = jsResult;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
