/*
 * Opens a single-choice list of numberOptions for m, preselecting the entry for the current
 * periodValue; PeriodPickerDialogListener stores the pick.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

public class PeriodPickerClickListener implements View.OnClickListener {
	final EquationParamView panel;
	
	public PeriodPickerClickListener(EquationParamView _panel) {
		panel = _panel;
	}

	@Override
	public void onClick(View v) {
		// Maps value k to index k-1, with 0 preselecting index 0.
		int defaultValue = panel.periodValue > 0 ? panel.periodValue-1 : panel.periodValue;
		new DialogHelper(panel.context).showSingleChoiceStrings(
				panel.numberOptions, defaultValue,
				"",
				new PeriodPickerDialogListener(this));
	}
}
