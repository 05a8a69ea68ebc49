/*
 * Opens a single-choice dialog of the market names from resources, with the stored static market
 * index pre-selected and the Type string as its title. ChipsRankingMarketDialogListener handles
 * the choice and receives this listener so it can reach the activity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class ChipsRankingMarketClickListener implements View.OnClickListener {

	final ChipsRankingActivity activity;
	
	ChipsRankingMarketClickListener(ChipsRankingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		new DialogHelper(activity.activity).showSingleChoiceStrings(activity.getResources().getStringArray(ResourceIds.markets), ChipsRankingActivity.marketIndex, activity.getResources().getString(ResourceIds2.Type), new ChipsRankingMarketDialogListener(this));
		
	}
}
