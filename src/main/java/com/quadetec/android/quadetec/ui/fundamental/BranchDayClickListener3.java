/*
 * Starts BranchDaySelection for a result when the bound view is clicked, tagging the request with
 * from "BrokerInOut" and needCalendar false, and launching it through the held BrokerInOut's
 * activity field with request code 0.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BranchDayClickListener3 implements View.OnClickListener {

  final BrokerInOut activity;

  BranchDayClickListener3(BrokerInOut activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("from", "BrokerInOut");
    bundle.putBoolean("needCalendar", false);
    this.activity.activity.startActivityForResult(
        new Intent(this.activity.activity, BranchDaySelection.class).putExtras(bundle), 0);
  }

}
