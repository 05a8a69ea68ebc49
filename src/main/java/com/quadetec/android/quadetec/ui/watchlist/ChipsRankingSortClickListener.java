/*
 * Opens a single-choice dialog of the ChipsRanking sort entries, with the stored sort index
 * pre-selected and a fixed Chinese title. ChipsRankingSortDialogListener applies the choice.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class ChipsRankingSortClickListener implements View.OnClickListener {

	final ChipsRankingActivity activity;
	
	ChipsRankingSortClickListener(ChipsRankingActivity activity) {
		this.activity = activity;
	}
 
	@Override
	public void onClick(View v) {
		new DialogHelper(activity.activity).showSingleChoiceStrings(activity.getResources().getStringArray(ResourceIds.ChipsRanking), ChipsRankingActivity.sortIndex,  "排序方式", new ChipsRankingSortDialogListener(this));
	}

}
