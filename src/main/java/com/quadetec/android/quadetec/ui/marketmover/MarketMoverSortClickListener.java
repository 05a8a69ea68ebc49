/*
 * Opens a single-choice dialog of new_marketmover_array_type sort types, with the static typeIndex
 * preselected. MarketMoverSortDialogListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.R;

class MarketMoverSortClickListener implements View.OnClickListener {

	final Q98_MarketMoverActivity activity;

	MarketMoverSortClickListener(final Q98_MarketMoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Unlike the market dialog, the title here is a fixed literal rather than a resource.
		new DialogHelper(activity.activityContext).showSingleChoiceStrings(activity.getResources().getStringArray(R.array.new_marketmover_array_type),
				Q98_MarketMoverActivity.typeIndex, "排序方式", new MarketMoverSortDialogListener(this));
	}
}
