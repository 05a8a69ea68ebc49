/*
 * Acts on the broker-type dialog choice by recording the index with DataUtils.setCurrentState,
 * then either staying on the current screen or opening another activity and finishing this one.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.data.format.DataUtils;

class BrokerTypeClickListener implements DialogInterface.OnClickListener
{

   BrokerTypeClickListener(BrokerInOutClickListener brokerInOutClickListener) 
   {
      this.parent=brokerInOutClickListener;
   }


   public void onClick(DialogInterface dialog, int which) 
   {
      
      // Indexes other than 0 to 2 match no case, so nothing is stored and the dialog stays open.
      switch (which) 
      {
         // Row 0 starts no activity; it only stores the state and closes the dialog.
         case 0 :
            DataUtils.setCurrentState(which);
            dialog.dismiss();
            return;                  

         case 1 :
            DataUtils.setCurrentState(which);
            BrokerBranchInOut.currentActivity4.startActivity(new Intent(BrokerBranchInOut.currentActivity4, com.quadetec.android.quadetec.ui.fundamental.BrokerInOut.class));
            dialog.dismiss();
            // Finishing the owning activity after starting the next one leaves only the new screen
            // on the back stack.
            parent.activity.finish();
            return;

         case 2 :
            DataUtils.setCurrentState(which);
            BrokerBranchInOut.currentActivity4.startActivity(new Intent(BrokerBranchInOut.currentActivity4, com.quadetec.android.quadetec.ui.fundamental.BrokerBranchInOut2.class));
            dialog.dismiss();
            parent.activity.finish();
            return;

      }
   }
   final BrokerInOutClickListener parent;

}
