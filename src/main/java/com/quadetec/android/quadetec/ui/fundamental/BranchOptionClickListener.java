/*
 * Handles a choice in the branch-side dialog. It maps the picked row to a BrokerSide and stores it
 * in BrokerBranchInOut's static state. A new FundamentalsFacade load starts only for a logged-in
 * client whose branch key, day range or side differs from the last loaded ones. It then records
 * the last-loaded values, refreshes the column titles and the sort button label, and closes the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class BranchOptionClickListener implements DialogInterface.OnClickListener 
{

   BranchOptionClickListener(RankButtonListener rankButtonListener) {
      this.owner=rankButtonListener;
   }

   public void onClick (DialogInterface dialog, int which) 
   {

      // Rows 0 to 3 map to buy, sell, total and difference; any other index falls back to BUY.
      switch (which) 
      {
         case 0:
            BrokerBranchInOut.branchSide = BrokerSide.BUY;
            break;
         case 1:
            BrokerBranchInOut.branchSide = BrokerSide.SELL;
            break;
         case 2:
            BrokerBranchInOut.branchSide = BrokerSide.TOTALBUYSELL;
            break;

         case 3: //diff
            BrokerBranchInOut.branchSide = BrokerSide.DIFFBUYSELL;
            break;
         default : 
            BrokerBranchInOut.branchSide = BrokerSide.BUY;
      }

      // A client who is not logged in only sees a warning toast, but the side, column titles and
      // button label below are still updated.
      if (!Client.isLoggedIn()) 
      {
         ToastHelper.showToast(BrokerBranchInOut.currentActivity4, owner.fragment.getResources().getString(ResourceIds2.branch_warning2));
      }
      else if (!BrokerBranchInOut.lastBranchKey.equals(BrokerBranchInOut.branchKey) ||
               BrokerBranchInOut.lastDayRange != BrokerBranchInOut.dayRange ||
               BrokerBranchInOut.lastBranchSide != BrokerBranchInOut.branchSide) 
      {

         // The last* fields are set right after the load call, so a later click with unchanged
         // settings skips reloading, and RefreshDisplayRunnable compares against them when the
         // data arrives.
         FundamentalsFacade.load(BrokerBranchCache.getByCode(BrokerBranchInOut.branchKey), BrokerBranchInOut.branchSide, BrokerBranchInOut.dayRange);
         owner.fragment.dataLoading = true;
         BrokerBranchInOut.lastBranchKey = BrokerBranchInOut.branchKey;
         BrokerBranchInOut.lastDayRange = BrokerBranchInOut.dayRange;
         BrokerBranchInOut.lastBranchSide = BrokerBranchInOut.branchSide;
      }
      owner.fragment.updateColumnTitles();
      BrokerBranchInOut.selectedTitleIndex = which;
      // which indexes the label array directly, so it must lie within fundamental_branch_1 even
      // when the switch took the default case.
      owner.fragment.sortButton.setText(owner.fragment.getResources().getStringArray(ResourceIds.fundamental_branch_1)[which]);

      dialog.dismiss();
   }
   
   final RankButtonListener owner;

}
