/*
 * Handles the n choice: turns the picked index into its number, updates the spinner text and the n
 * label, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class NPickerDialogListener implements DialogInterface.OnClickListener {
	final NPickerClickListener listener;

	NPickerDialogListener(NPickerClickListener _listener) {
		listener = _listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index which holds which+1, so picking index 4 sets nValue to 5.
		listener.panel.nValue = Integer.parseInt(listener.panel.numberOptions[which]);
		listener.panel.nSpinner.setText(new StringBuilder().append(listener.panel.nValue).toString());
		listener.panel.nLabel.setText(new StringBuilder().append(listener.panel.getN())
				.append(listener.panel.unitNames[listener.panel.unitIndex]).append("\u524d").toString());
		dialog.cancel();
	}
};
