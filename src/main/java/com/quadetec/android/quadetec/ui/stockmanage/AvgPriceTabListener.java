/*
 * Switches PortfolioView2 between its long and short average-price tabs. A click on bt_more or
 * bt_zero updates the static mode flags and the global position side, and stops the host
 * activity's refresh callback. It then relabels the cost column, builds or reuses that tab's rows,
 * and installs a fresh adapter and bottom summary. Finally it runs the refresh task again and
 * highlights the selected button.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class AvgPriceTabListener implements View.OnClickListener {

    AvgPriceTabListener(PortfolioView2 aParent) {
        parent = aParent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.bt_more) {
            // The pending refreshTask callback is removed before the list is swapped, and
            // refreshTask is run again at the end, so refreshing restarts against the newly
            // selected side.
            PortfolioView2.optionX=true; PortfolioView2.optionZ=false;      
            ((StockManage_portfolio_managementV2)PortfolioView2.appContext).handler.removeCallbacks(((StockManage_portfolio_managementV2)PortfolioView2.appContext).refreshTask);
            String buyprice = parent.getResources()
            .getString(ResourceIds2.stockmanage_portfolio_management_buyprice_avg);
               parent.costAvgView.setText(buyprice);                            
            StockManage_portfolio_managementV2.positionSide = PositionSide.Long;
            int currentTabIndex = StockManage_portfolio_managementV2.positionSide.getIndex();                        
            PortfolioView2.isAlternateMode = false;
            PortfolioView2.currentTab = currentTabIndex;          
            // currentTab ends as 1 for the long tab whatever getIndex returned, and setButton
            // below receives that value.
            PortfolioView2.currentTab = 1;
            // Long rows are built only on the first long-tab click; optionW, set below, makes
            // later clicks reuse the cached summaryList.
            if (!PortfolioView2.optionW) {
                parent.summaryList = parent.buildRows(PortfolioView2.appContext, 
                                      currentTabIndex);                                
            }
            parent.selectedItem = new PortfolioAdapter2(PortfolioView2.appContext,
                                             parent.summaryList);
            parent.listView.setAdapter(parent.selectedItem);                                                      
            parent.setBottomStasticalData(parent.cashSummaryMap);            
            PortfolioView2.optionW=true;
            ((StockManage_portfolio_managementV2)PortfolioView2.appContext).refreshTask.run();
        } else if (view.getId() == ViewIds.bt_zero) {
            PortfolioView2.optionX=false; PortfolioView2.optionZ=true;         
            ((StockManage_portfolio_managementV2)PortfolioView2.appContext).handler.removeCallbacks(((StockManage_portfolio_managementV2)PortfolioView2.appContext).refreshTask);
            String shortprice = parent.getResources()
            .getString(ResourceIds2.stockmanage_portfolio_management_shortprice_avg);
               // Only the short label is forced onto a single line; the long branch leaves the
               // line mode as it was.
               parent.costAvgView.setSingleLine(true);
               parent.costAvgView.setText(shortprice);                                                  
            StockManage_portfolio_managementV2.positionSide = PositionSide.Short;
            int currentTabIndex = StockManage_portfolio_managementV2.positionSide.getIndex();
            PortfolioView2.isAlternateMode = true;    
            PortfolioView2.currentTab = currentTabIndex;
            // currentTab ends as 2 for the short tab.
            PortfolioView2.currentTab = 2;
            // optionY caches the short rows in detailList the same way optionW caches the long
            // ones.
            if (!PortfolioView2.optionY) {
                parent.detailList = parent.buildRows(PortfolioView2.appContext,
                                      currentTabIndex);
                }                
            parent.lastItem = new PortfolioAdapter2(PortfolioView2.appContext,
                                             parent.detailList);
            parent.listView.setAdapter(parent.lastItem);           
            parent.setBottomStasticalData(parent.shortSummaryMap);            
            PortfolioView2.optionY=true;            
            ((StockManage_portfolio_managementV2)PortfolioView2.appContext).refreshTask.run();
        }
        // This also runs for a click on any other view id, and then re-highlights the tab already
        // stored in currentTab.
        parent.setButton(PortfolioView2.currentTab);
    }   
    
    final PortfolioView2 parent;
}
