/*
 * Opens a single-choice dialog of averaging-year options when its view is clicked. The user's pick
 * goes to an AverageYearsDialogListener, which receives the same years labels so it can relabel
 * the year button.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class AverageYearsClickListener implements View.OnClickListener {

    final FundamentalRankingActivity activity;
    private final String[] years;

    AverageYearsClickListener(final FundamentalRankingActivity activity, final String[] years) {
        this.activity = activity;
        this.years = years;
    }

    @Override
    public void onClick(final View v) {
        final DialogHelper helper = new DialogHelper(activity.hostActivity);
        // The preselected entry is yearIndex - 1 because yearIndex is kept one-based; a yearIndex
        // of 3 highlights the third option, dialog index 2.
        helper.showSingleChoiceSequences(
                activity.getResources().getStringArray(ResourceIds.AverYears),
                FundamentalRankingActivity.yearIndex - 1, "平均年份",
                new AverageYearsDialogListener(this, years));
    }
}
