/*
 * Applies a chosen sort entry: it relabels the sort button, stores the index and converts it to a
 * rank type. It then rebuilds the columns, selection and titles, scrolls the rows and header back
 * to the left, and requests data with firstLoad set.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.quadetec.android.resources.ResourceIds;

class SortDialogListener implements android.content.DialogInterface.OnClickListener {

	final SortClickListener sortClickListener;

	SortDialogListener(SortClickListener bundle) {
		sortClickListener = bundle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String markString[] = sortClickListener.activity.getResources().getStringArray(ResourceIds.TechnoRank);
		sortClickListener.activity.sortButton.setText(markString[which]);

		TechnologyRankActivity.sortIndex = which;

		// map the chosen dialog entry to its rank type
		switch (which) {
		case 0:
			TechnologyRankActivity.rankType = 8;

			break;
		case 1:
			TechnologyRankActivity.rankType = 9;

			break; 
		case 2:
			TechnologyRankActivity.rankType = 10;

			break;

		// Entry 3 maps to 12 and entry 4 to 11, so rank types do not follow dialog order; an index
		// past 6 keeps the previous rankType.
		case 3:
			TechnologyRankActivity.rankType = 12;

			break;

		case 4:
			TechnologyRankActivity.rankType = 11;

			break;

		case 5:
			TechnologyRankActivity.rankType = 13;

			break;

		case 6:
			TechnologyRankActivity.rankType = 14;

			break;

		default:
			break;
		}

		sortClickListener.activity.layoutColumns();
		sortClickListener.activity.resetSelection(TechnologyRankActivity.rankType);
		sortClickListener.activity.setColumnTitles(TechnologyRankActivity.rankType);

		// reset the horizontal scroll of every visible row
		int count = sortClickListener.activity.headScroll.getListView().getChildCount();	
		// Only rows currently attached to the list are reset here; child 1 is the scrolling part,
		// the same index RankAdapter aligns when recycled rows are rebound.
		for (int index = 0; index < count; index++) {
			(	(ViewGroup) (sortClickListener.activity.headScroll.getListView().getChildAt(index))	).getChildAt(
					1
					).scrollTo(0, 0);
		}
		// Scrolling by the negative of the current offset brings the header back to zero.
		sortClickListener.activity.headScroll.scrollBy(-sortClickListener.activity.headScroll.getScrollX(), 0);

		sortClickListener.activity.configureColumns(TechnologyRankActivity.rankType);
		sortClickListener.activity.firstLoad = true;
		sortClickListener.activity.requestData(TechnologyRankActivity.rankType);

		dialog.dismiss();

	}
}
