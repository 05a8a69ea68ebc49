/*
 * Handles the m choice: stores the picked number as periodValue, updates the spinner and the m
 * label for the current unit and function, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class PeriodPickerDialogListener implements DialogInterface.OnClickListener {
	final PeriodPickerClickListener listener;

	PeriodPickerDialogListener(PeriodPickerClickListener _listener) {
		listener = _listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.panel.periodValue = Integer.parseInt(listener.panel.numberOptions[which]);
		listener.panel.periodSpinner.setText(new StringBuilder().append(listener.panel.periodValue).toString()); 
		// Builds the same text updateFuncChecks shows, from the current unitIndex and funcIndex.
		listener.panel.periodLabel.setText("\u8fd1" + listener.panel.getM()+ listener.panel.unitNames[listener.panel.unitIndex] 
				+ listener.panel.funcNames[listener.panel.funcIndex]);
		dialog.cancel();
	}
};
