/*
 * Handles a tap on one ranking column header. It stores the tab's index as both rankingType and
 * periodType, moves the highlight from the previously selected column to the tapped one, and sets
 * firstLoad. It then picks a ranking count from pageMode and columnGroup and passes it to
 * loadRanking. The count lives in a static field of EmergingRealRankingActivity, so all instances
 * share the last value chosen.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.view.View;
import android.widget.TextView;

// Click handler for the ranking tab headers.
class RankingTabClickListener implements View.OnClickListener {
    // Owning ranking activity.
    final EmergingRealRankingActivity activity;

    // Index of the tab that was clicked.
    int index;

    // Create a click listener bound to a specific tab index.
    public RankingTabClickListener(EmergingRealRankingActivity activity, int num) {
        this.activity = activity;
        // The index is fixed when the listener is built, so each listener always reports the same
        // tab.
        this.index = num;
    }

    // Handle a click on a ranking tab by selecting the clicked column and reloading the ranking list.
    @Override
    public void onClick(View view) {
        this.activity.rankingType = this.index;
        this.activity.periodType = this.index;
        // selectColumn runs before selectedColumn is replaced, so it receives the previous
        // selection as its second argument.
        this.activity.selectColumn((TextView) view, this.activity.selectedColumn);
        this.activity.selectedColumn = (TextView) view;
        this.activity.firstLoad = true;
        // In pageMode 1, setupColumns runs first and column groups 0 and 1 map to counts 8 and 9.
        // In any other mode, groups 0 to 4 map to 15, 16, 18, 19 and 20; for example, pageMode 2
        // with columnGroup 2 loads 18.
        if (this.activity.pageMode == 1) {
            this.activity.setupColumns(this.activity.pageMode);
            switch (this.activity.columnGroup) {
                case 0:
                    EmergingRealRankingActivity.rankingCount = 8;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                case 1:
                    EmergingRealRankingActivity.rankingCount = 9;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                // Any other group leaves rankingCount as it was and loads nothing, although the
                // selection and flags above are already changed.
                default:
                    break;
            }
        } else {
            switch (this.activity.columnGroup) {
                case 0:
                    EmergingRealRankingActivity.rankingCount = 15;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                case 1:
                    EmergingRealRankingActivity.rankingCount = 16;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                case 2:
                    EmergingRealRankingActivity.rankingCount = 18;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                case 3:
                    EmergingRealRankingActivity.rankingCount = 19;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                case 4:
                    EmergingRealRankingActivity.rankingCount = 20;
                    this.activity.loadRanking(EmergingRealRankingActivity.rankingCount);
                    break;
                default:
                    break;
            }
        }
    }
}
