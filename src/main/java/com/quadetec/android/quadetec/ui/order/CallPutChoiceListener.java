package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;

/**
 * Choice handler of the first Call/Put dialog: stores the index, maps it to
 * CALL or PUT, rebinds the first option and refreshes the quote panel.
 */
class CallPutChoiceListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	CallPutChoiceListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		this.owner.activity.callPutSpinner1.setText(this.owner.activity.callPutItems[which]);
		this.owner.activity.callPutIndex1 = which;
		// Index 0 maps to CALL and 1 to PUT; any other index leaves rightType1 unchanged.
		switch (which) {
			case 0: {
				this.owner.activity.rightType1 = OptionType.CALL;
				break;
			}
			case 1: {
				this.owner.activity.rightType1 = OptionType.PUT;
				break;
			}
		}
		// With no first option the subscription is skipped, but the quote panel is still updated.
		if (this.owner.activity.firstOption != null) {
			QuoteManager.subscribe(this.owner.activity.firstOption, this.owner.activity.rightType1);
			this.owner.activity.optionInfo.setOption(this.owner.activity.firstOption);
		}
		this.owner.activity.updateOptionInfo(false);
		dialog.dismiss();
	}
}
