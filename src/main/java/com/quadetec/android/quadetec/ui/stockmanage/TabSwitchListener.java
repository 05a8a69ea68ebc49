/*
 * Switches PortfolioView between its long and short portfolio tabs. For each tab it loads that
 * tab's rows once and then reuses them. It publishes the active list to
 * StockManage_portfolio_management.stockList and shows it through a new adapter. It then refreshes
 * the bottom summary from the "pref" shared preferences and highlights the chosen button.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.quadetec.android.resources.ViewIds;

import java.util.Map;

class TabSwitchListener implements View.OnClickListener {
    
    TabSwitchListener(PortfolioView aParent) {
        parent = aParent;
    }

    @Override
    public void onClick(View view) {
        // Stays null if the clicked view is neither tab button, and that null is then passed to
        // setBottomStasticalData.
        Map aSummary = null;
        SharedPreferences preferences = PortfolioView.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        if (view.getId() == ViewIds.bt_more) {
            // cal_2 is 0 for long and 1 for short, and setButton receives it at the end.
            PortfolioView.cal_2 = 0;
            PortfolioView.view_num = 1;
            parent.name = "longDB";
            // The static flag n1 means the "longDB" rows are loaded only on the first long-tab
            // click; later clicks reuse dataList.
            if (!PortfolioView.n1) {
                parent.dataList = parent.loadPortfolio(PortfolioView.context,
                                             parent.name);
            }
            // Publishing the active list here lets the host activity see which side's rows are on
            // screen.
            StockManage_portfolio_management.stockList = parent.dataList;
            parent.quoteA = new PortfolioAdapter(PortfolioView.context,
                                              parent.dataList);
            parent.mlistView.setAdapter(parent.quoteA);
            aSummary = StockManage_portfolio_management
                .collectSummary(preferences, parent.name);
            PortfolioView.n1 = true;
        } else if (view.getId() == ViewIds.bt_zero) {
            PortfolioView.cal_2 = 1;
            PortfolioView.view_num = 2;
            parent.name = "shortDB";
            // n2 caches the "shortDB" rows in rowList the same way.
            if (!PortfolioView.n2) {
                parent.rowList = parent.loadPortfolio(PortfolioView.context,
                                             parent.name);
            }
            StockManage_portfolio_management.stockList = parent.rowList;
            parent.quoteB = new PortfolioAdapter(PortfolioView.context, 
                                              parent.rowList);
            parent.mlistView.setAdapter(parent.quoteB);
            aSummary = StockManage_portfolio_management
                 .collectSummary(preferences, parent.name);
            PortfolioView.n2 = true;
        }
        parent.setBottomStasticalData(aSummary);
        parent.setButton(PortfolioView.cal_2);
    }
    
    final PortfolioView parent;
}
