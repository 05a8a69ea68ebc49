/*
 * Dialog button handler that only cancels the dialog; it keeps the activity reference but does not
 * read it.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final BackTestingEditerActivity2 activity;

	DialogCancelListener(final BackTestingEditerActivity2 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
