/*
 * A click only asks the Tactics activity to show its rename dialog through showRenameDialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class TacticsRefreshClickListener implements View.OnClickListener {

	final Tactics tacticsActivity;

	TacticsRefreshClickListener(Tactics tactics) {
		this.tacticsActivity = tactics;
	}

	@Override
	public void onClick(View v) {
		tacticsActivity.showRenameDialog();
	}
}
