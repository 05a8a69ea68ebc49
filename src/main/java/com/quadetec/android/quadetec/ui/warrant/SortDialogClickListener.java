/*
 * Applies a choice from the sort dialog: it updates the button label and the static sort fields,
 * then reloads the rankings with refreshEnabled set so the list returns to the top.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class SortDialogClickListener implements DialogInterface.OnClickListener {
	final SortOptionClickListener sortListener;

	SortDialogClickListener(SortOptionClickListener sortListener){
		this.sortListener = sortListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Stored statically so that SortOptionClickListener opens the next dialog with this option
		// already checked.
		WarrantRankingActivity.sortPosition = which;
		String[] sort;
		sort = sortListener.activity.getResources().getStringArray(ResourceIds.WarrantRanking_sort);
		sortListener.activity.rankingButton.setText(sort[WarrantRankingActivity.sortPosition]);
		sortListener.activity.refreshList();
		// Maps the dialog index to the sorting parameter that the fetcher appends to its URL; an
		// index above 5 leaves the previous sortValue unchanged.
		switch(which){
		case 0:WarrantRankingActivity.sortValue = "1-0";
			break;
		case 1:WarrantRankingActivity.sortValue = "1-1";
			break;
		case 2:WarrantRankingActivity.sortValue = "5-0";
			break;
		case 3:WarrantRankingActivity.sortValue = "3-0";
			break;
		case 4:WarrantRankingActivity.sortValue = "12-1";
			break;
		case 5:WarrantRankingActivity.sortValue = "12-0";
			break;
		}
		sortListener.activity.refreshEnabled = true;
		sortListener.activity.loadRankings();
		sortListener.activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
