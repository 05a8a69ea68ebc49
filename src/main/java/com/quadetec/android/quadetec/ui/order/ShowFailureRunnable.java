/*
 * Builds the order-failure message and shows it in an alert dialog with no icon or title, whose OK
 * button closes the submit activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.drawable.Drawable;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * 
 *           下單失敗訊息顯示
 */
class ShowFailureRunnable implements Runnable
{
	final OrderSubmitCallback2 parent;

	ShowFailureRunnable(OrderSubmitCallback2 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		String err = this.parent.activity.activity.getResources().getString(ResourceIds2.order_failed);

		// Appends the stored result message only when it is non-empty, e.g. an extraText of
		// "timeout" gives the failure text followed by " - timeout".
		if (this.parent.activity.extraText.length() > 0)
			err = err + " - " + this.parent.activity.extraText;

		new AlertDialogBuilder(this.parent.activity.activity).setIconCompat((Drawable) null).setTitleCompat((CharSequence) null).setMessageCompat(err).setPositiveButton(ResourceIds2.ok_btn, new FailureDialogClickListener(this)).show();
	}
}
