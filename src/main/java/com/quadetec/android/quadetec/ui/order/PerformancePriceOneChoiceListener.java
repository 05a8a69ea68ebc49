package com.quadetec.android.quadetec.ui.order;

/**
 * Choice handler of the first strike-price dialog: stores the chosen index,
 * rebinds the first option and updates the strike-price button.
 */
class PerformancePriceOneChoiceListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	PerformancePriceOneChoiceListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		// The strike index is stored statically; SpecificationChoiceListener reads it to pick the
		// quote row.
		com.quadetec.android.quadetec.ui.option.OptionFormatter.monthIndex = which;
		this.owner.activity.optionInfo.setOption(this.owner.activity.firstOption);
		this.owner.activity.updateOptionInfo(this.owner.activity.statusFlag);
		// which must be within monthNames, the list this dialog was built from.
		this.owner.activity.callPriceButton.setText(com.quadetec.android.quadetec.ui.option.OptionFormatter.monthNames[which]);
		dialog.dismiss();
	}
}
