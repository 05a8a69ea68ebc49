/*
 * Refreshes a finance panel on the UI thread after a compare stock's table arrives, choosing the
 * panel from the table's ordinal. Balance sheets go to panel 0, income statements to 1, cash flows
 * to 2 and key ratios to 3. Unlike UpdateFinanceViewTask, it leaves the chart alone.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class CompareFinanceViewTask implements Runnable {

   /**
    * Ordinal of the DataTable that changed, as captured by FinanceDataCallback.
    */
   private final int ordinal;
   final FinanceDataCallback listener;
   CompareFinanceViewTask(FinanceDataCallback listener, int ordinal) {
      this.listener = listener;
      this.ordinal = ordinal;
   }

   @Override
   public void run() {
     Log.d("come", "compare fa_finance ="+ordinal);
     // The four checks are independent ifs, but no constant appears in two groups, so at most one
     // panel refreshes. For example, KEY_RATIOS_US reaches only panels[3].refreshView(3), and an
     // unlisted table refreshes nothing.
     if (ordinal == DataTable.BALANCE_SHEET.ordinal()|| 
	    		  ordinal == DataTable.COMBINE_BALANCE_SHEET.ordinal()
	    		  ||ordinal ==DataTable.BALANCE_SHEET_CN.ordinal()
	    		  ||ordinal ==DataTable.BALANCE_SHEET_US.ordinal()) {
	          FundamentalFinanceFragment.panels[0].refreshView(0);
	       }
		       if (ordinal == DataTable.INCOME_STATEMENT.ordinal() || 
				   ordinal == DataTable.ACC_INCOME_STATEMENT.ordinal()||	 
				   ordinal == DataTable.COMBINE_INCOME_STATEMENT.ordinal() ||		   
				   ordinal == DataTable.ACC_COMBINE_INCOME_STATEMENT.ordinal()||
				   ordinal == DataTable.ACC_INCOME_STATEMENT_CN.ordinal()||
				   ordinal == DataTable.INCOME_STATEMENT_US.ordinal()
		            ) {
		         FundamentalFinanceFragment.panels[1].refreshView(1);
		      }
		      if (ordinal == DataTable.CASH_FLOW_STATEMENT.ordinal() || 
				   ordinal == DataTable.COMBINE_CASH_FLOW_STATEMENT.ordinal()||	 
				   ordinal == DataTable.ACC_CASH_FLOW_STATEMENT.ordinal()||	 
				   ordinal == DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT.ordinal()||
				   ordinal == DataTable.ACC_CASH_FLOW_STATEMENT_CN.ordinal()||
				   ordinal == DataTable.CASH_FLOW_STATEMENT_US.ordinal()
		            ) {
		         FundamentalFinanceFragment.panels[2].refreshView(2);
		      }
		      if (ordinal == DataTable.KEY_RATIOS.ordinal() || 
			   	ordinal == DataTable.COMBINE_KEY_RATIOS.ordinal()||
			   	ordinal ==DataTable.KEY_RATIOS_CN.ordinal()||
			   	ordinal ==DataTable.KEY_RATIOS_US.ordinal()) {
		      	FundamentalFinanceFragment.panels[3].refreshView(3);
		       }
   }
}
