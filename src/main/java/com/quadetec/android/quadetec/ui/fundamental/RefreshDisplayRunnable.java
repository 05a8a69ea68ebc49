/*
 * Runs on the UI thread after branch trade data finishes loading, and updates the
 * BrokerBranchInOut screen only if the loaded data still matches the current selection. When it
 * matches, it clears the loading flag, tells the list adapter to redraw and writes the loaded date
 * range on the date button.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeData;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class RefreshDisplayRunnable implements Runnable 
{
 
   RefreshDisplayRunnable(final BranchDataChangeListener branchDataChangeListener) {
      
      this.listener = branchDataChangeListener;
     
   }

   public void run() 
   {
      
      // A reply is stale if the branch key, day range or side changed since the load was
      // requested. For the ZERO range, the loaded start and end dates must also equal the last
      // requested dates. Stale replies change nothing, so the loading flag stays set.
      if (
               BrokerBranchInOut.lastBranchKey.equals(BrokerBranchInOut.branchKey) &&
               BrokerBranchInOut.lastDayRange == BrokerBranchInOut.dayRange &&
               BrokerBranchInOut.lastBranchSide == BrokerBranchInOut.branchSide &&
               (BrokerBranchInOut.lastDayRange != MinuteInterval.ZERO ||
                     ((BrokerBranchInOut.lastStartDate == BrokerBranchTradeData.getStartDate()) && (BrokerBranchInOut.lastEndDate == BrokerBranchTradeData.getEndDate()))))

      {
         listener.activity.dataLoading = false; 
         listener.activity.branchAdapter.notifyDataSetChanged();
         // Equal start and end dates show a single date; otherwise both are joined as "start -
         // end" in YYYY_MM_DD2 style.
         if (BrokerBranchTradeData.getStartDate() == BrokerBranchTradeData.getEndDate()) 
         {
      
            listener.activity.dateButton.setText(Formatter.formatDateByStyle(BrokerBranchTradeData.getStartDate(), DateFormat.YYYY_MM_DD2));
         }
         else 
         {
            listener.activity.dateButton.setText(Formatter.formatDateByStyle(BrokerBranchTradeData.getStartDate(), DateFormat.YYYY_MM_DD2) + " - " + Formatter.formatDateByStyle(BrokerBranchTradeData.getEndDate(), DateFormat.YYYY_MM_DD2));
         }
      }
   }
   
   final BranchDataChangeListener listener;

}
