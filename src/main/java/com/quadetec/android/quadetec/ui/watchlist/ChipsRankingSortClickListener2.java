/*
 * Handles a click on a sortable column header: it stores sortType as the activity's static
 * category and moves the highlight from the previously selected view to the clicked one. It then
 * rebinds the header labels for the current mode, sets enabled so the adapter reports no rows, and
 * refreshes the activity with position.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class ChipsRankingSortClickListener2 implements View.OnClickListener {
	final ChipsRankingActivity activity;
	int sortType;
	int position;
	
	public ChipsRankingSortClickListener2(ChipsRankingActivity activity, int sortType, int position) {
		this.activity = activity;
		this.sortType = sortType;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ChipsRankingActivity.category = sortType;
		// The old selectedView is passed before it is replaced, so that selectColumn receives both
		// the previous view and the new one.
		activity.selectColumn((TextView)v, activity.selectedView);
		activity.selectedView = (TextView)v;
		activity.bindLabels(ChipsRankingActivity.mode);
		activity.enabled = true;
		activity.refresh(position);
	}
}
