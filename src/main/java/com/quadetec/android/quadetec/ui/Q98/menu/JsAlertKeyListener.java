package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * Cancels a JavaScript alert when the dialog is left with the back key.
 */
class JsAlertKeyListener implements DialogInterface.OnKeyListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsAlertKeyListener(WebChromeAlertClient paramWebChromeAlertClient,
			JsResult paramJsResult) {
		owner = paramWebChromeAlertClient;
		result = paramJsResult;
	}

	public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
			KeyEvent paramKeyEvent) {
		// Without this the dialog closes on back while the script is never answered.
		if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			result.cancel();
		}

		// Returning false lets the dialog still handle the key and close itself.
		return false;
	}
}
