/*
 * Receives table updates from DatabaseManager, where LoadFinanceDataTask registers it, and hands
 * each one to the UI thread as a view refresh. Stocks are matched by identity against the
 * fragment's static current and compare stocks.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class FinanceDataCallback implements StatusCallback {

   final FundamentalFinanceFragment fragment;
   FinanceDataCallback(FundamentalFinanceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onStatusChanged(PortfolioEntry pi,
                 DataTable table) {
     Log.d("come", "update company"+ (pi == FundamentalFinanceFragment.currentStock));

     Log.d("come", "OptionNumber ="+ fragment.pageMode);
      final int tableNo = table.ordinal();
      // A match on the current stock wins; compare updates pass only in compare mode, and updates
      // for any other stock are ignored.
      if (pi == FundamentalFinanceFragment.currentStock) {	
    	  Log.d("come", "update pi = 0");     	
         final Activity activity = fragment.getActivity();
         // With no activity the fragment is not attached, and the update is dropped.
         if (activity != null)  {		 	       	
            activity.runOnUiThread(new UpdateFinanceViewTask(this, tableNo));
         }
      }
      else if (TabFragment.tredCompardFlag == true && pi == FundamentalFinanceFragment.compareStock) {
         final Activity activity = fragment.getActivity();
         if (activity != null) {
            activity.runOnUiThread(new CompareFinanceViewTask(this, tableNo));
         }
      }
   }
}
