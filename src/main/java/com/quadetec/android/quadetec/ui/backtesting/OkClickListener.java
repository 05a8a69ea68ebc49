/*
 * Confirms the range screen: asks BackTestingRange2 to run the back test for its target id, then
 * finishes that screen.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	final BackTestingRange2 owner;

	OkClickListener(BackTestingRange2 arenaRange) {
		this.owner = arenaRange;
	}

	@Override
	public void onClick(View v) {
		owner.requestBacktest(owner.targetId);
		owner.finish();
	}
}
