/*
 * On click, shows a single-choice dialog of the fundamental_brokerInOut strings under the
 * branch_type title, passing 1 as the second argument, and hands the choice to a
 * BrokerTypeChoiceListener that reaches this screen through this listener's activity field.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class BrokerTypeClickListener2 implements View.OnClickListener {

  final BrokerInOut activity;

  BrokerTypeClickListener2(BrokerInOut activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    new DialogHelper(this.activity.activity)
        .showSingleChoiceStrings(this.activity.getResources().getStringArray(ResourceIds.fundamental_brokerInOut), 1, this.activity.getResources().getString(ResourceIds2.branch_type), new BrokerTypeChoiceListener(this));
  }

}
