/*
 * Handles a pick in the column-group dialog. It stores the index in the static columnGroup, labels
 * the group button from the activity's string array and re-lays out the columns. It sets
 * rankingType to 1 and firstLoad so the adapter reports zero rows. Mode 0 then picks a change type
 * and sort order and calls requestData. Other modes map the index to rankingCount, reset the
 * selection, load that ranking and rebuild the columns. The dialog is dismissed last.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.quote.MarketMoverType;

class SortOptionClickListener implements DialogInterface.OnClickListener {
	/**
	 * Gives access to the activity through outer.activity.
	 */
	final SortWayClickListener outer;
	
	SortOptionClickListener(SortWayClickListener sortwayclicklistener) {
		super();
		outer = sortwayclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] s;
		
		// The chosen row index is also used to index the string array, so that array needs at
		// least as many entries as the dialog has rows.
		EmergingRealRankingActivity.columnGroup = which;
		s = outer.activity.getResources().getStringArray(outer.activity.titleArrayRes);
		outer.activity.groupButton.setText(s[which]);
		// These run after columnGroup is stored, so they are called with the new group already
		// set.
		outer.activity.updateColumnClicks();
		outer.activity.layoutColumns();
		EmergingRealRankingActivity.rankingType = 1;
		outer.activity.firstLoad= true;
		
		if(EmergingRealRankingActivity.pageMode==0){
			// Only index 1 sorts ascending. An index above 6 keeps the previous type and order but
			// still requests data.
			switch(EmergingRealRankingActivity.columnGroup){
				case 0:
					EmergingRealRankingActivity.changeType = MarketMoverType.CHANGE_RATIO;
					EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
					break;
				case 1:
					EmergingRealRankingActivity.changeType = MarketMoverType.CHANGE_RATIO;
					EmergingRealRankingActivity.sortOrder = SortOrder.ASCENDING;
					break;
				case 2:
					EmergingRealRankingActivity.changeType = MarketMoverType.VOLUME;
					EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
					break;
				case 3:
					EmergingRealRankingActivity.changeType = MarketMoverType.AMOUNT;
					EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
					break;
				case 4:
					EmergingRealRankingActivity.changeType = MarketMoverType.PRICE;
					EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
					break;
				case 5:
					EmergingRealRankingActivity.changeType = MarketMoverType.FLUCTUATE_RATIO;
					EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
					break;
				case 6:
					EmergingRealRankingActivity.changeType = MarketMoverType.Committee_Traded;
					EmergingRealRankingActivity.sortOrder = SortOrder.DESCENDING;
					break;
			}
			outer.activity.requestData();
		}
		else if(EmergingRealRankingActivity.pageMode==1){
			// Index 0 maps to 8 and index 1 to 9, matching the Rank8 and Rank9 getters used by the
			// adapter. Other indexes skip loading but still rebuild the columns.
			switch(EmergingRealRankingActivity.columnGroup){
				case 0:
					EmergingRealRankingActivity.rankingCount = 8;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
				case 1:
					EmergingRealRankingActivity.rankingCount = 9;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
			}
			outer.activity.setupColumns(EmergingRealRankingActivity.columnGroup);
		}
		else{
			// Indexes 0 to 4 map to counts 15, 16, 18, 19 and 20. Any other index skips loading.
			switch(EmergingRealRankingActivity.columnGroup){
				case 0:
					EmergingRealRankingActivity.rankingCount = 15;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
				case 1:
					EmergingRealRankingActivity.rankingCount = 16;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
				case 2:
					EmergingRealRankingActivity.rankingCount = 18;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
				case 3:
					EmergingRealRankingActivity.rankingCount = 19;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
				case 4:
					EmergingRealRankingActivity.rankingCount = 20;
					outer.activity.resetSelection();
					outer.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
					break;
			}
			outer.activity.setupColumns(EmergingRealRankingActivity.columnGroup);
		}
		
		dialog.dismiss();
		
	}
}
