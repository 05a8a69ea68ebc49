/*
 * Applies the ranking type picked in the dialog. It stores the index as the static pageMode,
 * resets columnGroup, marks a first load and reloads the market mover data. Mode 0 sets the
 * sorting titles, clears the DataStore listener, rebuilds the columns and requests data sorted by
 * change ratio descending. Modes 1 and 2 set rankingCount to 8 or 15 and refresh with that value.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.quote.MarketMoverType;
import com.quadetec.android.quadetec.data.parser.DataStore;
import com.quadetec.android.resources.ResourceIds;

class RankingTypeDialogListener implements
		DialogInterface.OnClickListener {
	
	final RankingTypeClickListener parent;
	
	RankingTypeDialogListener(RankingTypeClickListener activity) {
		parent = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		EmergingRealRankingActivity.pageMode = which;
		EmergingRealRankingActivity.columnGroup = 0;
		
		parent.activity.firstLoad = true;
		
		parent.activity.loadMarketMover();
		
		// An index above 2 matches no case, so titleArrayRes keeps its previous value.
		switch (EmergingRealRankingActivity.pageMode) {
			case 0:
				parent.activity.titleArrayRes = ResourceIds.emerg_real_sorting;
				
				DataStore.setListener(null);
				parent.activity.setupColumns(0);
				parent.activity.updateColumnClicks();
				
				EmergingRealRankingActivity.changeType = MarketMoverType.CHANGE_RATIO;
				EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
				
				parent.activity.requestData();
				
				break;
			case 1:
				EmergingRealRankingActivity.rankingCount=8;
				int position = 8;
				parent.activity.refresh(position);
				parent.activity.titleArrayRes = ResourceIds.emerg_real_tech;
				break;
			case 2:
				EmergingRealRankingActivity.rankingCount=15;
				int position1 = 15;
				parent.activity.refresh(position1);
				parent.activity.titleArrayRes = ResourceIds.emerg_real_fund;
				break;
		}
		parent.activity.updateTitles();
		// The chosen index is also used as an index into rankingTitles, so that array must have an
		// entry for every dialog option.
		parent.activity.rankingButton.setText(parent.activity.rankingTitles[which]);
		dialog.dismiss();
	}

}
