/*
 * Starts BackTestingEditerActivity with the extra "id" set to BackTesting.selectedRangeId and
 * "type" set to 0, the value that sets this launch apart from the edit button's type 1.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TacticsNewClickListener implements View.OnClickListener {

	final Tactics tacticsActivity;

	TacticsNewClickListener(Tactics tactics) {
		this.tacticsActivity = tactics;
	}

	@Override
	public void onClick(View v) {

		Bundle myBundle = new Bundle();
		myBundle.putInt("id", BackTesting.selectedRangeId);
		myBundle.putInt("type", 0);
		Intent intentActivity = new Intent();
		intentActivity.setClass(tacticsActivity,
				BackTestingEditerActivity.class);
		intentActivity.putExtras(myBundle);
		tacticsActivity.startActivity(intentActivity);
	}
}
