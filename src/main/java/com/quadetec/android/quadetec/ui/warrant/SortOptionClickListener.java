/*
 * Opens a single-choice dialog listing the WarrantRanking_sort labels with the current
 * sortPosition checked; SortDialogClickListener gets this listener so that it can reach the
 * activity.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class SortOptionClickListener implements android.view.View.OnClickListener {
	final WarrantRankingActivity activity; 
	
	SortOptionClickListener(WarrantRankingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new DialogHelper(activity.activity).showSingleChoiceStrings(activity.getResources().getStringArray(ResourceIds.WarrantRanking_sort), 
				WarrantRankingActivity.sortPosition, "排序方式", new SortDialogClickListener(this));
	}
}
