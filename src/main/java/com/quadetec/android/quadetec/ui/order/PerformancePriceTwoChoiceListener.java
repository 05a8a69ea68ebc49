package com.quadetec.android.quadetec.ui.order;

/**
 * Choice handler of the second strike-price dialog: stores the chosen index,
 * rebinds the second option and updates the strike-price button.
 */
class PerformancePriceTwoChoiceListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	PerformancePriceTwoChoiceListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		// The second-leg strike index is stored statically and reset to MAX_VALUE whenever the
		// second leg is rebound.
		com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex = which;
		this.owner.activity.optionInfo.setOption(this.owner.activity.secondOption);
		this.owner.activity.updateOptionInfo(this.owner.activity.statusFlag);
		// which must be within dayNames, the list this dialog was built from.
		this.owner.activity.putPriceButton.setText(com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames[which]);
		dialog.dismiss();
	}
}
