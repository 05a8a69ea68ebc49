/*
 * Opens a single-choice dialog over the TechnoRank names, preselecting the static sortIndex and
 * using a literal title string. The choice goes to a SortDialogListener bound to this listener.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class SortClickListener implements android.view.View.OnClickListener { 

	final TechnologyRankActivity activity;

	SortClickListener(TechnologyRankActivity bundle) {
		activity = bundle;
	}

	@Override
	public void onClick(View v) {

		DialogHelper dialog = new DialogHelper(activity.activity);

		dialog.showSingleChoiceStrings(
				activity.getResources().getStringArray(ResourceIds.TechnoRank),
				TechnologyRankActivity.sortIndex, "排序方式", 
				new SortDialogListener(this));

	}

}
