package com.quadetec.android.q98.ui.webview;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Hides the loading dialog and shows the message of a failed billing or payment step.
 */
class ErrorDialogRunnable implements Runnable {

	final WebViewActivity activity;
	private final String message;

	ErrorDialogRunnable(WebViewActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		if (activity.isFinishing())
			return;
		new AlertDialogBuilder(activity).setMessageCompat(message)
				.setPositiveButton(activity.getString(ResourceIds2.ok_btn), null).create().show();
	}
}
