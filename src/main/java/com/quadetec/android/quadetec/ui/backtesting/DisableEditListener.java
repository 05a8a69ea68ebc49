/*
 * Dialog button handler that makes the given EditText non-focusable and then cancels the dialog,
 * without saving the typed text.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.widget.EditText;

class DisableEditListener implements DialogInterface.OnClickListener {
	final BackTestingEditerActivity owner;
	private final EditText input;

	DisableEditListener(BackTestingEditerActivity o,EditText e){
		owner = o;
		input =e;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		input.setFocusable(false);
		dialog.cancel();
	}

}
