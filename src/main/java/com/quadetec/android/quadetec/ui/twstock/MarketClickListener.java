/*
 * Click handler for the market button: it opens a single-choice dialog over the market names
 * array, preselects the shared static marketIndex, and sends the picked entry to a
 * MarketDialogListener bound to this listener.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class MarketClickListener implements android.view.View.OnClickListener{

	final TechnologyRankActivity activity;

	MarketClickListener(TechnologyRankActivity bundle) {
		activity = bundle;
	}

	@Override
	public void onClick(View v) {

		new DialogHelper(activity.activity).showSingleChoiceStrings(
				activity.getResources().getStringArray(ResourceIds.markets),
				TechnologyRankActivity.marketIndex,
				activity.getResources().getString(ResourceIds2.Type),
				new MarketDialogListener(this));
	}	

}
