/*
 * Forwards any click to the option host's showContractDialog; ThirdActionClickListener does the
 * same.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class FourthActionClickListener implements View.OnClickListener {
	final StrategyPanel owner;
	FourthActionClickListener(StrategyPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.optionHost.showContractDialog();
	}
}
