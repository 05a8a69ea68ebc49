/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs with dialogs from the app's
 * AlertDialogBuilder. Each dialog gives the JsResult to its button and key listeners, which must
 * settle it. Returning true tells the WebView that this dialog handles the page's call.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class BillingChromeClient extends WebChromeClient
{
	final BillingActivity activity;

	BillingChromeClient(final BillingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		new AlertDialogBuilder(activity)
				.setMessage(message)
				.setPositiveButton(activity.getString(ResourceIds2.ok_btn), new JsConfirmListener(this, result))
				.setOnKeyListener(new BackKeyCancelListener(this, result)).create()
				.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		new AlertDialogBuilder(activity)
				.setMessage(message)
				.setPositiveButton(activity.getString(ResourceIds2.ok_btn), new ConfirmClickListener(this, result))
				.setNegativeButton(activity.getString(ResourceIds2.cancal_btn), new CancelClickListener(this, result))
				.setOnKeyListener(new DialogKeyCancelListener(this, result))
				.create().show();
		return true;
	}
}
