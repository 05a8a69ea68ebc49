/*
 * Shows a single-choice dialog of the ranking types from emerg_real_ranking, with the current
 * pageMode preselected. RankingTypeDialogListener handles the choice and reaches the activity
 * through this listener.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class RankingTypeClickListener implements View.OnClickListener {
	
	final EmergingRealRankingActivity activity;
	
	RankingTypeClickListener(EmergingRealRankingActivity a) {
		activity = a;
	}

	public void onClick(View v) {
		DialogHelper builder = new DialogHelper(activity.activity);
		
		builder.showSingleChoiceStrings(
				activity.getResources().getStringArray(ResourceIds.emerg_real_ranking), 
				EmergingRealRankingActivity.pageMode,
				"興櫃排行",
				new RankingTypeDialogListener(this));			
	}
}
