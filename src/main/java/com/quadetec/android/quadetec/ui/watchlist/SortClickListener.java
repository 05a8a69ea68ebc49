/*
 * Handles a tap on a sortable column header. It records the column's sort type as the selected
 * column, lets the activity toggle the header views, remembers the tapped header and reloads with
 * this listener's mode.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class SortClickListener implements View.OnClickListener {

    int sortType;
    final FundamentalRankingActivity activity;
    int mode;

    public SortClickListener(final FundamentalRankingActivity activity,
            final int sortType, final int mode) {
        this.activity = activity;
        this.sortType = sortType;
        this.mode = mode;
    }

    @Override
    public void onClick(final View v) {
        FundamentalRankingActivity.selectedColumn = sortType;
        // toggleSort receives both the tapped view and the previously selected view, so
        // selectedColumnView must be replaced only after this call.
        activity.toggleSort((TextView) v, activity.selectedColumnView);
        activity.selectedColumnView = (TextView) v;
        activity.isFirstLoad = true;
        // The reload uses the mode fixed at construction, not the static rankingType that the
        // dialog listeners pass.
        activity.refreshData(mode);
    }
}
