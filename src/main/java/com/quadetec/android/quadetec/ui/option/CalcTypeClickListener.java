/*
 * Opens a single-choice dialog listing the calculation types from the option_clc string array,
 * with no title and the current OptionCalcPanel.calcTypeIndex preselected, and passes the chosen
 * index to CalcTypeDialogListener.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class CalcTypeClickListener implements View.OnClickListener {
	final OptionCalcPanel owner;

	CalcTypeClickListener(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		new DialogHelper(owner.activity).showSingleChoiceStrings(owner.activity.getResources().getStringArray(com.quadetec.android.resources.ResourceIds.option_clc),
																 OptionCalcPanel.calcTypeIndex,
																 null,
																 new CalcTypeDialogListener(this));
	}
}
