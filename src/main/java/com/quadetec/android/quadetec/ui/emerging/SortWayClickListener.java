/*
 * Shows a single-choice dialog of sort columns from the activity's current titleArrayRes, which
 * RankingTypeDialogListener switches for each ranking type. The current columnGroup is
 * preselected, and the selection goes to SortOptionClickListener.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SortWayClickListener implements View.OnClickListener {
	
	final EmergingRealRankingActivity activity;
	
	SortWayClickListener(EmergingRealRankingActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		DialogHelper builder = new DialogHelper(activity.activity);
		
    	builder.showSingleChoiceStrings(
    			activity.getResources().getStringArray(activity.titleArrayRes), 
    			EmergingRealRankingActivity.columnGroup,
    			activity.getResources().getString(ResourceIds2.sort_way),
    			new SortOptionClickListener(this));
	}

}
