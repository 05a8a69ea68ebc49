/*
 * Opens a single-choice dialog of the markets array, titled with the Type string and preselecting
 * the static marketIndex. MarketMoverMarketDialogListener handles the pick and reaches the
 * activity through this listener.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.R;

class MarketMoverMarketClickListener implements View.OnClickListener {

	final Q98_MarketMoverActivity activity;

	MarketMoverMarketClickListener(final Q98_MarketMoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		new DialogHelper(activity.activityContext).showSingleChoiceStrings(activity.getResources().getStringArray(R.array.markets),
				Q98_MarketMoverActivity.marketIndex, activity.getResources().getString(R.string.Type), new MarketMoverMarketDialogListener(this));
	}

}
