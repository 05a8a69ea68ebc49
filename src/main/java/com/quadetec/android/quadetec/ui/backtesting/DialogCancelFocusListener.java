/*
 * Click handler for the rename dialog's dismiss button: it makes the name field unfocusable and
 * cancels the dialog, leaving the title unchanged.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.widget.EditText;

class DialogCancelFocusListener implements DialogInterface.OnClickListener
{
	final BackTestingEditerActivity2 activity;
	private final EditText input;

	DialogCancelFocusListener(final BackTestingEditerActivity2 activity, final EditText input)
	{
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		input.setFocusable(false);
		dialog.cancel();
	}
}
