/*
 * Passes a click on the strategy button on to the controller's showContractDialog.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class StrategyClickListener implements View.OnClickListener {
	final OptionCalcPanel owner;

	StrategyClickListener(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.controller.showContractDialog();
	}
}
