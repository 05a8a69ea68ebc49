package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Finishes a JavaScript alert when its OK button is pressed.
 */
class JsAlertOkListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsAlertOkListener(WebChromeAlertClient paramWebChromeAlertClient,
			JsResult paramJsResult) {
		owner = paramWebChromeAlertClient;
		result = paramJsResult;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Confirming the result lets the waiting page script continue.
		result.confirm();
	}
}
