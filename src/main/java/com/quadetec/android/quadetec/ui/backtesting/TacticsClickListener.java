/*
 * Stores the row id in the static BackTesting.selectedRangeId and then opens the Tactics screen,
 * with no extras, for the BackTestingAdapter row it was built with.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.view.View;

class TacticsClickListener implements View.OnClickListener {

	private final int selectedId;
	final BackTestingAdapter owner;
	TacticsClickListener(BackTestingAdapter o, int s){
		owner = o;
		selectedId = s;
	}
	public void onClick(View v) {
		BackTesting.selectedRangeId = selectedId;
		owner.testing.startActivity(new Intent(owner.testing,Tactics.class));
	}

}
