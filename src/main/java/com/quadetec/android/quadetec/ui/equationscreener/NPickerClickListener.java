/*
 * Opens a single-choice list of numberOptions for n, preselecting the entry for the current
 * nValue; NPickerDialogListener writes the pick back.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

public class NPickerClickListener implements View.OnClickListener{
	final EquationParamView panel;
	
	public NPickerClickListener(EquationParamView _panel) {
		panel = _panel;
	}

	@Override
	public void onClick(View v) {
		// Value k is shown at index k-1; 0 (not yet chosen) preselects index 0, the entry "1".
		int defaultValue = panel.nValue > 0 ? panel.nValue-1: panel.nValue;
		new DialogHelper(panel.context).showSingleChoiceStrings(
				panel.numberOptions, defaultValue,
				"",
				new NPickerDialogListener(this));
	}

}
