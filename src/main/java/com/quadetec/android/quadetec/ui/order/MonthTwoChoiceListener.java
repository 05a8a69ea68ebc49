/*
 * Handles a pick in the second leg's month dialog. It records the month index and the button
 * label, then looks up the option contract for that month. Only when a different, non-null
 * contract is found does it rebind secondOption, reset the second strike selection and refresh the
 * quote panel, and then it closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

/**
 * Choice handler of the second month dialog: stores the month index, updates
 * the button label and, when the matching option changes, binds it as the
 * second leg and refreshes the quote panel.
 */
class MonthTwoChoiceListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	MonthTwoChoiceListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int index) {
		this.owner.activity.monthIndex2 = index;
		// The label list is rebuilt from the current product and optionLabels, which is the same
		// call that filled the dialog, so index points into this list.
		java.util.List<String> labels = this.owner.activity.monthsForProduct(this.owner.activity.productNames.get(this.owner.activity.productIndex), this.owner.activity.optionLabels);
		this.owner.activity.monthButton2.setText(labels.get(index));
		com.quadetec.android.quadetec.data.chain.OptionContract s2Result = this.owner.activity.findMatchingOption(true, index);
		// This is a reference comparison. Re-picking the month of the current contract, or a month
		// with no match, changes only the label and monthIndex2.
		if (this.owner.activity.secondOption != s2Result && s2Result != null) {
			this.owner.activity.secondOption = s2Result;
			com.quadetec.android.quadetec.data.chain.QuoteManager.unsubscribe(this.owner.activity.secondOption, this.owner.activity.rightType2);
			this.owner.activity.optionInfo.setOption(this.owner.activity.secondOption);
			if (com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames != null && com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex < com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames.length) {
				this.owner.activity.putStrikeText = com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames[com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex].toString();
			}
			// The old strike label is copied into putStrikeText before dayIndex is parked past
			// every valid index of dayNames.
			com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex = Integer.MAX_VALUE;
			this.owner.activity.syncStrikeSelection(true);
			this.owner.activity.optionInfo.refreshDisplay();
		}
		dialog.dismiss();
	}
}
