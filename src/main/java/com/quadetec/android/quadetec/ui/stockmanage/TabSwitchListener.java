package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.quadetec.android.resources.ViewIds;

import java.util.Map;

/**
 * Switches the list between the long and short portfolios on the shared list view and refreshes
 * the bottom summary for the chosen side.
 */
class TabSwitchListener implements View.OnClickListener {
    
    TabSwitchListener(PortfolioView aParent) {
        parent = aParent;
    }

    @Override
    public void onClick(View view) {
        Map aSummary = null;
        SharedPreferences preferences = PortfolioView.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        if (view.getId() == ViewIds.bt_more) {
            PortfolioView.sideIndex = 0;
            PortfolioView.dbTypeCode = 1;
            parent.dbName = "longDB";
            // Each side is loaded from its database only the first time it is shown; later
            // switches reuse the list already in memory.
            if (!PortfolioView.longEnabled) {
                parent.longItems = parent.loadPortfolio(PortfolioView.context,
                                             parent.dbName);
            }
            // The static stock list shared with the management screen must point at the side now
            // on screen.
            StockManage_portfolio_management.stockList = parent.longItems;
            parent.quoteA = new PortfolioAdapter(PortfolioView.context,
                                              parent.longItems);
            parent.listView.setAdapter(parent.quoteA);
            aSummary = StockManage_portfolio_management
                .collectSummary(preferences, parent.dbName);
            // The flag is set after loading so the next click on this tab skips the reload.
            PortfolioView.longEnabled = true;
        } else if (view.getId() == ViewIds.bt_zero) {
            PortfolioView.sideIndex = 1;
            PortfolioView.dbTypeCode = 2;
            parent.dbName = "shortDB";
            if (!PortfolioView.shortEnabled) {
                parent.shortItems = parent.loadPortfolio(PortfolioView.context,
                                             parent.dbName);
            }
            StockManage_portfolio_management.stockList = parent.shortItems;
            parent.quoteB = new PortfolioAdapter(PortfolioView.context, 
                                              parent.shortItems);
            parent.listView.setAdapter(parent.quoteB);
            aSummary = StockManage_portfolio_management
                 .collectSummary(preferences, parent.dbName);
            PortfolioView.shortEnabled = true;
        }
        // If the view is neither tab button, the summary is still null and the side index keeps
        // its old value.
        parent.setBottomStasticalData(aSummary);
        parent.setButton(PortfolioView.sideIndex);
    }
    
    final PortfolioView parent;
}
