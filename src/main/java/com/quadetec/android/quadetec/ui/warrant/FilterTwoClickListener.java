/*
 * Highlights pullButton, sets the static rankType to 2, which the fetcher maps to its i-1 filter
 * URL, and sets refreshEnabled so the reloaded list scrolls back to its top row.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class FilterTwoClickListener implements View.OnClickListener {
	final WarrantRankingActivity activity;
	
	FilterTwoClickListener(WarrantRankingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectButton(activity.pullButton, activity.selectedButton);
		WarrantRankingActivity.rankType = 2;
		activity.refreshEnabled = true;
		activity.loadRankings();
		activity.adapter.notifyDataSetChanged();
	}
}
