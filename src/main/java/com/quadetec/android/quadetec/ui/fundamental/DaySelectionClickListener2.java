/*
 * Opens BranchDaySelection for a result with request code 0, passing extras that name
 * BrokerBranchInOut as the caller and ask for the calendar.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DaySelectionClickListener2 implements View.OnClickListener {

   DaySelectionClickListener2(BrokerBranchInOut brokerBranchInOut) {
      
      this.activity = brokerBranchInOut;
   }

   public void onClick(View v) 
   {
      Bundle bundle = new Bundle();
      bundle.putString("from", "BrokerBranchInOut");
      bundle.putBoolean("needCalendar", true);
      // The result is delivered to currentActivity4, not to the stored activity field.
      BrokerBranchInOut.currentActivity4.startActivityForResult( new Intent(BrokerBranchInOut.currentActivity4, com.quadetec.android.quadetec.ui.fundamental.BranchDaySelection.class).putExtras(bundle), 0);
   }
final BrokerBranchInOut activity;

}
