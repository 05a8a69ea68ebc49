/*
 * Handles the v choice: stores the picked number as vValue, updates the spinner text and closes
 * the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class VPickerDialogListener implements DialogInterface.OnClickListener {
	final VPickerClickListener listener;

	VPickerDialogListener(VPickerClickListener _listener) {
		listener = _listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index which holds which+1, so index 0 gives 1.
		listener.panel.vValue = Integer.parseInt(listener.panel.numberOptions[which]);
		listener.panel.vSpinner.setText(new StringBuilder().append(listener.panel.vValue).toString());
		dialog.cancel();
	}
};
