/*
 * Dialog confirm listener that moves one symbol from the portfolio at bigIndex to the one at
 * smallIndex in PortfolioManager.portfolios, keeping WiselyNotifySetting in step, then refreshes
 * the activity and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

/**
 * 將商品從一個投資組合移到另一個投資組合
 */
class ConfirmPortfolioClickListener implements DialogInterface.OnClickListener
{
    ConfirmPortfolioClickListener(ManagePortfolio_add_q98k activity, int bigIndex,
            String symbol, int smallIndex, View view)
    {
        this.activity = activity;
        this.bigIndex = bigIndex;
        this.symbol = symbol;
        this.smallIndex = smallIndex;
        this.selectedView = view;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Both indexes must be in range of PortfolioManager.portfolios; an invalid smallIndex
        // would fail only after the delete has already run.
        PortfolioManager.portfolios.get(bigIndex).deleteItem(symbol, false);
        WiselyNotifySetting.removeSymbol(symbol);
        PortfolioManager.portfolios.get(smallIndex).addItem(symbol);
        WiselyNotifySetting.addSymbol(symbol);

        activity.onPortfolioChanged();
        activity.updateSelectedCount();
        // The tapped grid button is shown selected because the symbol is still held, now in the
        // target portfolio.
        selectedView.setSelected(true);
        dialog.cancel();
    }

    final ManagePortfolio_add_q98k activity;
    private final int bigIndex;
    private final String symbol;
    private final int smallIndex;
    private final View selectedView;
}
