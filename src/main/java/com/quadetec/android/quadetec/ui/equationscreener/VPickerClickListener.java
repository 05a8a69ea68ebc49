/*
 * Opens a single-choice list of numberOptions for v, preselecting the entry for the current
 * vValue; VPickerDialogListener stores the pick.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

public class VPickerClickListener implements View.OnClickListener {
	final EquationParamView panel;
	
	public VPickerClickListener(EquationParamView _panel) {
		panel = _panel;
	}

	@Override
	public void onClick(View v) {
		// Maps value k to index k-1, with 0 preselecting index 0.
		int defaultValue = panel.vValue > 0 ? panel.vValue-1 : panel.vValue;
		new DialogHelper(panel.context).showSingleChoiceStrings(
				panel.numberOptions, defaultValue,
				"",
				new VPickerDialogListener(this));
	}
}
