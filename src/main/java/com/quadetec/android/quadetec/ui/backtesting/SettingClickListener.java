/*
 * Stores the row id in the static BackTesting.selectedRangeId and then opens BackTestingSetting,
 * with no extras, for the BackTestingAdapter row it was built with.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
	private final int selectedId;
	final BackTestingAdapter owner;
	SettingClickListener(BackTestingAdapter o, int s){
		selectedId = s;
		owner = o;
	}
	public void onClick(View v) {
		BackTesting.selectedRangeId = selectedId;
		owner.testing.startActivity(new Intent(owner.testing,BackTestingSetting.class));
	}
}
