/*
 * Confirm handler for a dialog that moves a symbol from the portfolio at index into the portfolio
 * currently selected on Candlestick_Result_Activity. It then reloads that portfolio's grid and
 * shows a toast naming the symbol.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.ResourceIds2;

class AddPortfolioConfirmListener implements DialogInterface.OnClickListener {
    final Candlestick_Result_Activity activity;
    private final int index;
    private final String symbol;

    AddPortfolioConfirmListener(Candlestick_Result_Activity activity, int index, String symbol) {
        this.activity = activity;
        this.index = index;
        this.symbol = symbol;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The symbol is removed and its notify dropped before it is added and its notify
        // registered again. So even when index equals activity.portfolioIndex, the symbol ends up
        // in the portfolio with its notify set.
        PortfolioManager.portfolios.get(this.index).deleteItem(this.symbol, false);
        WiselyNotifySetting.removeNotify(this.symbol);
        PortfolioManager.portfolios.get(this.activity.portfolioIndex).addItem(this.symbol);
        WiselyNotifySetting.addNotify(this.symbol);
        PortfolioManager.selectPortfolio(99);
        // The reload uses the target index, not the source, so the grid shows the portfolio the
        // symbol now sits in.
        this.activity.loadPortfolioItems(this.activity.portfolioIndex);
        ToastHelper.showToast(this.activity, this.activity.formatSymbolText(this.activity.getResources()
                .getString(ResourceIds2.track_tip_addportfolio), this.activity.getSymbolDisplayName(this.symbol)));
        dialog.cancel();
    }
}
