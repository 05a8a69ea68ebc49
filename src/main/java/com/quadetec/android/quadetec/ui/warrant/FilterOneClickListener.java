/*
 * Highlights allButton, sets the static rankType to 1, which the fetcher maps to its i-0 filter
 * URL, and sets refreshEnabled so the reloaded list scrolls back to its top row.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class FilterOneClickListener implements View.OnClickListener {
	final WarrantRankingActivity activity;
	
	FilterOneClickListener(WarrantRankingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectButton(activity.allButton, activity.selectedButton);
		WarrantRankingActivity.rankType = 1;
		activity.refreshEnabled = true;
		activity.loadRankings();
		activity.adapter.notifyDataSetChanged();
	}
}
