package com.quadetec.android.q98.ui.webview;

import android.content.DialogInterface;

/**
 * Confirms leaving the registration or payment page: the web view screen closes.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

	final WebViewActivity activity;

	ExitDialogListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
