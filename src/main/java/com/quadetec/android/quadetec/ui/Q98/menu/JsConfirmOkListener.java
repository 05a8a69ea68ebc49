package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answers a JavaScript confirm with true when its OK button is pressed.
 */
class JsConfirmOkListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsConfirmOkListener(WebChromeAlertClient paramWebChromeAlertClient,
			JsResult paramJsResult) {
		owner = paramWebChromeAlertClient;
		result = paramJsResult;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		result.confirm();
	}
}
