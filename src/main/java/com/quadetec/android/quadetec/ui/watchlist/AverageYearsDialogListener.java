/*
 * Applies a pick from the averaging-year dialog: it stores the year, relabels the year button,
 * clears the title and reloads the ranking for the current rankingType.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class AverageYearsDialogListener implements DialogInterface.OnClickListener {

    final AverageYearsClickListener owner;
    private final String[] years;

    AverageYearsDialogListener(final AverageYearsClickListener owner,
            final String[] years) {
        this.owner = owner;
        this.years = years;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int index) {
        // Converts the zero-based dialog index to the one-based yearIndex, so picking index 0
        // stores 1 and the button then shows years[0].
        FundamentalRankingActivity.yearIndex = index + 1;
        owner.activity.yearButton
                .setText(years[FundamentalRankingActivity.yearIndex - 1]);
        owner.activity.titleView.setText("");
        // While isFirstLoad is set, the adapter's getCount reports zero rows, so stale rows from
        // the previous year are not shown.
        owner.activity.isFirstLoad = true;
        owner.activity.refreshData(FundamentalRankingActivity.rankingType);
        dialog.dismiss();
    }
}
