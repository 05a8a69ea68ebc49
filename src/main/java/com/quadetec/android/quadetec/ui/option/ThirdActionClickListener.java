/*
 * Forwards any click to the option host's showContractDialog, the same action
 * FourthActionClickListener takes.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
	final StrategyPanel owner;
	ThirdActionClickListener(StrategyPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.optionHost.showContractDialog();
	}
	
}
