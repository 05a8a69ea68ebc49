/*
 * Stores the picked revenue unit in the static revenueUnitIndex, sets the revenue chart to the
 * matching type and redraws it. It then shows that unit's label on the revenue button.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

/* package */class RevenueUnitDialogListener implements DialogInterface.OnClickListener {
  final RevenueUnitClickListener clickListener;

  RevenueUnitDialogListener(RevenueUnitClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Any choice other than 0 maps to unit 1. For example, with three entries, picking index 2
    // still stores 1.
    if (which == 0) {
      FundamentalView.revenueUnitIndex = 0;
      clickListener.fundamentalView.revenuesChart.setType(0);
      clickListener.fundamentalView.revenuesChart.invalidate();
    } else {
      FundamentalView.revenueUnitIndex = 1;
      clickListener.fundamentalView.revenuesChart.setType(1);
      clickListener.fundamentalView.revenuesChart.invalidate();
    }

    // The label comes from the same revenues array at the stored index, so the button always shows
    // entry 0 or entry 1.
    clickListener.fundamentalView.revenueButton
        .setText(clickListener.fundamentalView.getResources().getStringArray(ResourceIds.revenues)[FundamentalView.revenueUnitIndex]);

    dialog.dismiss();
  }
}
