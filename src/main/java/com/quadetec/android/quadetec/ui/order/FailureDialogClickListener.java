/*
 * Closes the submit activity when the failure dialog's button is pressed, reaching it through the
 * runnable and callback that created the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class FailureDialogClickListener implements DialogInterface.OnClickListener
{
	final ShowFailureRunnable parent;

	FailureDialogClickListener(ShowFailureRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.parent.parent.activity.closeActivity();
	}
}
