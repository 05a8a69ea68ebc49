/*
 * Cancels the pending JavaScript alert when Back is pressed in its dialog. Returning false lets
 * the dialog handle the key as usual.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class JsAlertKeyListener implements DialogInterface.OnKeyListener {

	private final JsResult result;
	final WebChromeAlertClient owner;

	JsAlertKeyListener(WebChromeAlertClient client,
			JsResult jsResult) {
		owner = client;
		result = jsResult;
	}

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			result.cancel();
		}

		return false;
	}
}
