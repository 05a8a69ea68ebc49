/*
 * Applies a pick from the choice dialog: the index goes to OptionFormatter.dayIndex when the price
 * button opened it, else to monthIndex. The panel then shows that leg's contract, and the leg and
 * order info are refreshed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class PriceTypeChoiceListener implements DialogInterface.OnClickListener {

	final ShowPriceTypeDialogListener owner;
	PriceTypeChoiceListener(ShowPriceTypeDialogListener owner_){
		owner = owner_;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (owner.fromPriceButton) {
			OptionFormatter.dayIndex = which;
		} else {
			OptionFormatter.monthIndex = which;
		}

		dialog.dismiss();
		owner.activity.optionPanel.setOption(owner.fromPriceButton ? owner.activity.secondContract : owner.activity.firstContract);
		owner.activity.updateLeg(owner.fromPriceButton);
		owner.activity.updateOrderInfo();
	}

	
}
