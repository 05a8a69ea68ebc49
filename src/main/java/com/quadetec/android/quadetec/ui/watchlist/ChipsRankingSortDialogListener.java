/*
 * Applies a sort choice. It updates the button label and static sortIndex, clears the title and
 * maps the index to a ranking mode. It then rebinds labels, scrolls every visible row and the
 * header back to the left edge, rebinds click listeners and refreshes with the new mode.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.quadetec.android.resources.ResourceIds;

class ChipsRankingSortDialogListener implements DialogInterface.OnClickListener {

	final ChipsRankingSortClickListener owner;
	ChipsRankingSortDialogListener(ChipsRankingSortClickListener parent) {
		owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] sortArr = owner.activity.getResources().getStringArray(ResourceIds.ChipsRanking);
		owner.activity.sortButton.setText(sortArr[which]);
		ChipsRankingActivity.sortIndex = which;
		// refresh

		owner.activity.titleView.setText("");

		// map the chosen sort entry to its ranking mode
		switch (ChipsRankingActivity.sortIndex) {
			case 0: 
				ChipsRankingActivity.mode = 22;
				break;
			case 1:
				ChipsRankingActivity.mode = 0;
				break;
			case 2:
				ChipsRankingActivity.mode = 21;
				break;
			case 3: 
				ChipsRankingActivity.mode = 2;
				break;
			case 4:
				ChipsRankingActivity.mode = 1;
				break;
			case 5:
				ChipsRankingActivity.mode = 3;
		} 

		
		
		owner.activity.enabled = true;		
		owner.activity.selectTopItem(which);
		
		owner.activity.bindLabels(ChipsRankingActivity.mode);
		// Only rows currently attached to the list are reset; in each one, the second child is
		// scrolled to x 0.
		int count = owner.activity.headScroll.getListView().getChildCount();
		for (int i = 0; i < count; ++i)
			((ViewGroup)owner.activity.headScroll.getListView().getChildAt(i)).getChildAt(1).scrollTo(0, 0);
		// scrollBy with the negated current offset moves the header to x 0.
		owner.activity.headScroll.scrollBy(-owner.activity.headScroll.getScrollX(), 0);
		owner.activity.bindClickListeners(ChipsRankingActivity.mode);
		owner.activity.refresh(ChipsRankingActivity.mode);
		dialog.dismiss();

	}

}
