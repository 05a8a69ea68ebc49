/*
 * Applies a chosen sort option to the ranking screen. It updates the sort button and the static
 * sortIndex, maps the choice to a ranking type, and shows the year button only for type 5. It then
 * resets every visible row's and the header's horizontal scroll and clears the title. Finally it
 * rebinds the column texts and clicks, requests fresh data and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.resources.ResourceIds;

class FundamentalRankingSortDialogListener implements DialogInterface.OnClickListener {

	final FundamentalRankingSortClickListener listener;
    private final String[] options;
    
    FundamentalRankingSortDialogListener(final FundamentalRankingSortClickListener listener, final String[] options) {
        this.listener = listener;
        this.options = options;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String[] labels = this.listener.activity.getResources().getStringArray(ResourceIds.fundamentalRanking);
        this.listener.activity.sortButton.setText((CharSequence)labels[which]);
        FundamentalRankingActivity.sortIndex = which;
        // isFirstLoad is set here and cleared again by FundamentalRankingUpdater once the new data
        // has been shown.
        this.listener.activity.isFirstLoad = true;
        // Choices 0 to 5 map in order to types 15 to 20, and choices 6 and 7 map to types 4 and 5.
        // For example, which = 3 gives 18. Any other index leaves the previous type in place.
        switch (which) {
            case 0: {
                FundamentalRankingActivity.rankingType = 15;
                break;
            }
            case 1: {
                FundamentalRankingActivity.rankingType = 16;
                break;
            }
            case 2: {
                FundamentalRankingActivity.rankingType = 17;
                break;
            }
            case 3: {
                FundamentalRankingActivity.rankingType = 18;
                break;
            }
            case 4: {
                FundamentalRankingActivity.rankingType = 19;
                break;
            }
            case 5: {
                FundamentalRankingActivity.rankingType = 20;
                break;
            }
            case 6: {
                FundamentalRankingActivity.rankingType = 4;
                break;
            }
            case 7: {
                FundamentalRankingActivity.rankingType = 5;
                break;
            }
        }
        this.listener.activity.resetSelection(FundamentalRankingActivity.rankingType);
        this.listener.activity.yearButton.setVisibility(View.GONE);
        if (FundamentalRankingActivity.rankingType == 5) {
            // The year label is read at yearIndex - 1, so yearIndex counts from 1: yearIndex 1
            // shows options[0].
            this.listener.activity.yearButton.setText((CharSequence)this.options[FundamentalRankingActivity.yearIndex - 1]);
            this.listener.activity.yearButton.setVisibility(View.VISIBLE);
        }
        // Each visible row's second child is scrolled back to the start. The header is then
        // scrolled by minus its own offset, which lands it at 0.
        final int childCount = this.listener.activity.headerScroll.getListView().getChildCount();
        for (int i = 0; i < childCount; ++i) {
            ((ViewGroup)this.listener.activity.headerScroll.getListView().getChildAt(i)).getChildAt(1).scrollTo(0, 0);
        }
        this.listener.activity.headerScroll.scrollBy(-this.listener.activity.headerScroll.getScrollX(), 0);
        this.listener.activity.titleView.setText((CharSequence)"");
        this.listener.activity.bindColumnTexts(FundamentalRankingActivity.rankingType);
        this.listener.activity.bindColumnClicks(FundamentalRankingActivity.rankingType);
        this.listener.activity.refreshData(FundamentalRankingActivity.rankingType);
        dialog.dismiss();
    }
}
