/*
 * Opens the detail screen for a tapped result row. It looks up the row's trade result by list
 * position, makes its symbol current, and limits the portfolio's filtered list to the symbols of
 * all result rows. It passes the rank index and period through FundamentalBroker's static fields,
 * then starts the tab activity with the stock's name and id.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MultiBrokerBranchTradeResult;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class StockItemClickListener implements AdapterView.OnItemClickListener {
    
    final BrokerBranchInOut2 branchScreen;
    
    StockItemClickListener(BrokerBranchInOut2 branchScreen) {
        this.branchScreen = branchScreen;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView av, View v, int pos, long id) {
        // pos is used directly as an index into the facade's item list, so the adapter's rows must
        // be in the same order as that list.
        MultiBrokerBranchTradeResult r = ((MultiBrokerBranchTradeResult) FundamentalsFacade.getMultiBrokerBranchTradeData().getItems().get(pos));
        FundamentalBroker.branchIndex = BrokerBranchInOut2.selectedRankIndex;
        PortfolioManager.selectSymbol(r.getData().getSymbol());
        PortfolioManager.setCurrentSymbol(r.getData().getSymbol());
        PortfolioEntry entry = (PortfolioManager
                .symbolCache.get(r.getData().getSymbol()));
        
        // Cleared first so the list holds only the current results, in row order.
        branchScreen.selectedStockIds.clear();
        for (int i = 0; i < FundamentalsFacade.getMultiBrokerBranchTradeData().getItems().size(); i++) {
            branchScreen.selectedStockIds
                    .add(((MultiBrokerBranchTradeResult) FundamentalsFacade.getMultiBrokerBranchTradeData().getItems().get(i)).getData().getSymbol());
        }
        PortfolioManager.setFilteredList(branchScreen.selectedStockIds);
        Bundle data = new Bundle();
        // entry comes from symbolCache after selectSymbol and supplies the display name; the "3:5"
        // location and the FundamentalBroker fields travel with it.
        data.putString("StockName", entry.getDisplayName());
        data.putString("Id", r.getData().getSymbol());
        data.putString("Location", "3:5");
        FundamentalBroker.useDefaultBroker = true;
        FundamentalBroker.branchPeriod = BrokerBranchInOut2.selectedPeriod;
        
        BrokerBranchInOut2.activity
                .startActivityForResult(
                        new Intent(BrokerBranchInOut2.activity,
                                FragmentTabActivity.class).putExtras(data),
                        0);
    }
}
