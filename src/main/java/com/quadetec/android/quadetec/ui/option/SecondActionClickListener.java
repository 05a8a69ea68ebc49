/*
 * Forwards any click to the option host's selectCallPut, whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
	final StrategyPanel owner;
	SecondActionClickListener(StrategyPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.optionHost.selectCallPut();
	}
	
}
