/*
 * Highlights callButton, sets the static rankType to 3, which the fetcher maps to its i-2 filter
 * URL, and sets refreshEnabled so the reloaded list scrolls back to its top row.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class FilterThreeClickListener implements View.OnClickListener {
	final WarrantRankingActivity activity;
	
	FilterThreeClickListener(WarrantRankingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectButton(activity.callButton, activity.selectedButton);
		WarrantRankingActivity.rankType = 3;
		activity.refreshEnabled = true;
		activity.loadRankings();
		activity.adapter.notifyDataSetChanged();
	}
}
