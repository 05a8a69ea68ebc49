/*
 * Opens a single-choice dialog of broker in/out view types, titled with the branch type string and
 * with row 0 preselected, and passes the chosen row to a BrokerTypeClickListener that switches
 * screens.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class BrokerInOutClickListener implements View.OnClickListener 
{

   BrokerInOutClickListener(BrokerBranchInOut brokerInOut) {
      
      this.activity = brokerInOut;
   }

   public void onClick(View v) 
   {
      // The dialog is built on the static currentActivity4, while its strings come from the stored
      // activity.
      DialogHelper dialogHelper = new DialogHelper(BrokerBranchInOut.currentActivity4);
      dialogHelper.showSingleChoiceStrings(
            activity.getResources().getStringArray(
                  ResourceIds.fundamental_brokerInOut), 
                  0, 
                  activity.getResources().getString(ResourceIds2.branch_type), 
                  new BrokerTypeClickListener(this));
   
   }
   final BrokerBranchInOut activity ;

}
