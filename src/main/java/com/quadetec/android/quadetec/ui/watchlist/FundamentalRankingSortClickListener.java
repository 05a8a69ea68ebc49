/*
 * Opens a single-choice dialog of the labels from the fundamentalRanking string array, with a
 * fixed title. The current static sortIndex is preselected. The choice goes to
 * FundamentalRankingSortDialogListener, which also receives the year option labels passed in here.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class FundamentalRankingSortClickListener implements View.OnClickListener {

	final FundamentalRankingActivity activity;
    private final String[] sortOptions;
    
    FundamentalRankingSortClickListener(final FundamentalRankingActivity activity, final String[] sortOptions) {
        this.activity = activity;
        this.sortOptions = sortOptions;
    }
    
    @Override
    public void onClick(final View view) {
        final DialogHelper dialogHelper = new DialogHelper(this.activity.hostActivity);
        dialogHelper.showSingleChoiceStrings(this.activity.getResources().getStringArray(ResourceIds.fundamentalRanking), FundamentalRankingActivity.sortIndex, "\u6392\u5e8f\u65b9\u5f0f", new FundamentalRankingSortDialogListener(this, this.sortOptions));
    }
}
