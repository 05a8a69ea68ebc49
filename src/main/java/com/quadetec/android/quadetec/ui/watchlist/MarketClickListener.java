/*
 * Opens a single-choice market dialog when its view is clicked. The dialog takes its options from
 * a string array resource and its title from a string resource, and a MarketDialogListener handles
 * the pick.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class MarketClickListener implements View.OnClickListener {

    final FundamentalRankingActivity activity;

    MarketClickListener(final FundamentalRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final DialogHelper helper = new DialogHelper(activity.hostActivity);
        // Unlike the year dialog, the preselected entry is marketIndex itself, because marketIndex
        // is stored zero-based, the same as the dialog index.
        helper.showSingleChoiceSequences(activity
                .getResources().getStringArray(ResourceIds.markets),
                FundamentalRankingActivity.marketIndex, activity.getResources().getString(
                        ResourceIds2.Type), new MarketDialogListener(this));
    }
}
