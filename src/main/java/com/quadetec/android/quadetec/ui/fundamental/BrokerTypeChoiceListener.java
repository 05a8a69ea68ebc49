/*
 * Acts on the branch-type dialog choice: each handled index is saved with
 * DataUtils.setCurrentState, index 0 opens BrokerBranchInOut and index 2 BrokerBranchInOut2, each
 * then dismissing the dialog and finishing the current screen, while index 1 only dismisses.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.data.format.DataUtils;

class BrokerTypeChoiceListener implements DialogInterface.OnClickListener {

  final BrokerTypeClickListener2 parent;

  BrokerTypeChoiceListener(BrokerTypeClickListener2 parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any other index does nothing, leaving the dialog open.
    switch (which) {
    case 0:
      DataUtils.setCurrentState(which);
      this.parent.activity.activity.startActivity(
          new Intent(this.parent.activity.activity, BrokerBranchInOut.class));
      dialog.dismiss();
      // Finishing after the new screen starts replaces this screen rather than stacking on it.
      this.parent.activity.finish();
      break;
    case 1:
      DataUtils.setCurrentState(which);
      dialog.dismiss();
      break;
    case 2:
      DataUtils.setCurrentState(which);
      this.parent.activity.activity.startActivity(
          new Intent(this.parent.activity.activity, BrokerBranchInOut2.class));
      dialog.dismiss();
      this.parent.activity.finish();
      break;
    }
  }

}
