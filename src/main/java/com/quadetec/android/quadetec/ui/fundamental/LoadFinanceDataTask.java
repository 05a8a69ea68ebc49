/*
 * Picks which stock to load from PortfolioManager.symbolCache and subscribes the fragment's data
 * listener to that stock's region-specific statement tables. A changed compare stock is subscribed
 * first, and then the method calls itself; that second call finds compareData unchanged and loads
 * the current stock. Otherwise only the current stock loads. Results arrive later through
 * fragment.dataListener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

/**
 * Loads the statements of the compare stock when the compare selection changed, and those of the
 * current stock, which the fragment's onResume has just cleared (PortfolioManager.clear).
 */
class LoadFinanceDataTask implements Runnable {

   final FundamentalFinanceFragment fragment;
   LoadFinanceDataTask(FundamentalFinanceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      // The compare stock is keyed by getCurrentIndex() and the current stock by
      // getCurrentSymbol(), both in the same cache.
      FundamentalFinanceFragment.compareStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
      // Load the compare stock when it changed (then the current stock too); otherwise the current stock
      if (FundamentalFinanceFragment.compareStock == null|| fragment.compareData == FundamentalFinanceFragment.compareStock.detailsHolder) {
    	  FundamentalFinanceFragment.currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
          // With no cached current stock nothing is subscribed, and stockData keeps its old value.
          if (FundamentalFinanceFragment.currentStock == null) {
             return;
          }
          fragment.stockData = FundamentalFinanceFragment.currentStock.detailsHolder;      
          // The callback is set before subscribing so that updates for these tables reach
          // fragment.dataListener.
          DatabaseManager.setCallback(fragment.dataListener);
          if (Quadetec.isUsRegion())
          {
             DatabaseManager.subscribe(FundamentalFinanceFragment.currentStock,
                   DataTable.BALANCE_SHEET_US, DataTable.INCOME_STATEMENT_US, DataTable.CASH_FLOW_STATEMENT_US,DataTable.KEY_RATIOS_US);
          }else if(Quadetec.isChinaRegion()){ 
        	  DatabaseManager.subscribe(FundamentalFinanceFragment.currentStock,
                      DataTable.BALANCE_SHEET_CN, DataTable.ACC_INCOME_STATEMENT_CN, DataTable.ACC_CASH_FLOW_STATEMENT_CN, DataTable.KEY_RATIOS_CN);
          }
          else
          {
        	  // Outside the US and China regions the current stock gets five tables, BALANCE_SHEET
        	  // included, while the compare stock below gets only four.
        	  DatabaseManager.subscribe(FundamentalFinanceFragment.currentStock,
                   DataTable.BALANCE_SHEET, DataTable.COMBINE_BALANCE_SHEET, DataTable.ACC_COMBINE_INCOME_STATEMENT, DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT,DataTable.COMBINE_KEY_RATIOS);
          }
      }else {
    	  if(!PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex()))
    	  {
    		  fragment.compareData=null;
    	  }else {
    	  // compareData is stored before loading, so the run at the end sees it as unchanged and
    	  // loads the current stock.
    	  fragment.compareData = FundamentalFinanceFragment.compareStock.detailsHolder;
    	  Log.d("ss", "compare query");
    	  DatabaseManager.setCallback(fragment.dataListener);
          if (Quadetec.isUsRegion())
          {
             DatabaseManager.subscribe( FundamentalFinanceFragment.compareStock,DataTable.
             BALANCE_SHEET_US, DataTable.INCOME_STATEMENT_US, DataTable.CASH_FLOW_STATEMENT_US, DataTable.KEY_RATIOS_US);
          }
          else if(Quadetec.isChinaRegion())
          {
        	 DatabaseManager.subscribe( FundamentalFinanceFragment.compareStock,DataTable.
                        BALANCE_SHEET_CN, DataTable.ACC_INCOME_STATEMENT_CN, DataTable.ACC_CASH_FLOW_STATEMENT_CN, DataTable.KEY_RATIOS_CN);
          } 
          else {
        	  DatabaseManager.subscribe( FundamentalFinanceFragment.compareStock,DataTable.
                      COMBINE_BALANCE_SHEET, DataTable.ACC_COMBINE_INCOME_STATEMENT, DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT, DataTable.COMBINE_KEY_RATIOS);
          }
          // Example: compareData holds stock A's holder and the cache now returns B. This branch
          // stores B's holder and subscribes B, then run() sees B as unchanged and subscribes the
          // current stock. The recursion stops after one level unless the cache changes in
          // between.
          run();
    	  }
      }
   }
}
