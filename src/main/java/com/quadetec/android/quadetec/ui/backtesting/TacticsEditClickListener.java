/*
 * Starts BackTestingEditerActivity from the Tactics screen with the extra "id" set to the shared
 * BackTesting.selectedRangeId and "type" set to 1; TacticsNewClickListener sends the same extras
 * but with type 0.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TacticsEditClickListener implements View.OnClickListener {

	final Tactics tacticsActivity;

	TacticsEditClickListener(Tactics tactics) {
		this.tacticsActivity = tactics;
	}

	@Override
	public void onClick(View v) {

		Bundle myBundle = new Bundle();
		// The id is read at click time, so it reflects the latest selection.
		myBundle.putInt("id", BackTesting.selectedRangeId);
		myBundle.putInt("type", 1);

		Intent intentActivity = new Intent();
		intentActivity.putExtras(myBundle);
		intentActivity.setClass(tacticsActivity,
				BackTestingEditerActivity.class);
		tacticsActivity.startActivity(intentActivity);
	}
}
