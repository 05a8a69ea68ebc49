/*
 * Forwards any click to the option host's selectStrike, whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	final StrategyPanel owner;
	FirstActionClickListener(StrategyPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.optionHost.selectStrike();
	}
	
}
