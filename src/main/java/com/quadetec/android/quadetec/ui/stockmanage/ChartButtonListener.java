/*
 * Opens the asset chart for the symbols in PortfolioView's holdings, after registering those
 * symbols as one page with Sector.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord;

import java.util.ArrayList;
import java.util.List;

class ChartButtonListener implements View.OnClickListener {
    
    ChartButtonListener(PortfolioView aParent) {
        parent = aParent;
    }

    @Override
    public void onClick(View view) {
        List aList = new ArrayList();
        // Keeps the first occurrence of each symbol in holdings order, so holdings of A, B, A
        // gives the list A, B.
        for (int i = 0; i < parent.holdings.size(); ++i) {
            if (!aList.contains(((TradeRecord) parent.holdings.get(i)).getSymbol())) {
                aList.add(((TradeRecord) parent.holdings.get(i)).getSymbol());
            }
        }
        // The page starts at 0 and spans every distinct symbol.
        Sector.setPage(0, aList.size(), aList); 
        Intent intent = new Intent(PortfolioView.context, 
                   StockManageAssestChart.class);
        PortfolioView.context.startActivity(intent);
    }

    final PortfolioView parent;
}
