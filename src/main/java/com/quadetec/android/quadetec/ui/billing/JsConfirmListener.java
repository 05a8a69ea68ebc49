/*
 * OK-button handler for JavaScript alert dialogs; confirming the JsResult lets the page's alert
 * call return.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener
{
	final BillingChromeClient parent;
	private final JsResult result;

	JsConfirmListener(final BillingChromeClient parent, final JsResult result)
	{
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		result.confirm();
	}
}
