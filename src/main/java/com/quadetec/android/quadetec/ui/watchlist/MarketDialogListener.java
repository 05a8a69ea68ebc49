/*
 * Applies a pick from the market dialog. It stores the zero-based index, relabels the market
 * button from the same string array, maps the index to a market id held by the activity and
 * reloads the ranking for the current rankingType.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class MarketDialogListener implements DialogInterface.OnClickListener {

    final MarketClickListener owner;

    MarketDialogListener(final MarketClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int index) {
        FundamentalRankingActivity.marketIndex = index;
        final String[] markets = owner.activity.getResources()
                .getStringArray(ResourceIds.markets);
        owner.activity.publicButton
                .setText(markets[FundamentalRankingActivity.marketIndex]);
        // Index 0 selects concentratedMarketId and index 1 selects storeMarketId; any other index
        // updates marketIndex and the button label but leaves selectedMarketId unchanged.
        switch (index) {
        case 0:
            FundamentalRankingActivity.selectedMarketId = owner.activity.concentratedMarketId;
            break;
        case 1:
            FundamentalRankingActivity.selectedMarketId = owner.activity.storeMarketId;
            break;
        }
        // Flagging a first load empties the adapter's row count before the reload, so rows from
        // the previous market are not shown.
        owner.activity.isFirstLoad = true;
        owner.activity.refreshData(FundamentalRankingActivity.rankingType);
        dialog.dismiss();
    }
}
