/*
 * Applies the picked date index to the statement type of child panels 0 to 3 through
 * selectQuarter1. It then clears the static isActive flag and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

/* package */class DateListDialogListener implements DialogInterface.OnClickListener {
  final DateListClickListener clickListener;

  DateListDialogListener(DateListClickListener dateListClickListener) {
    this.clickListener = dateListClickListener;
  }

  public void onClick(DialogInterface dialog, int which) {
    // The same index is applied to each of the first four child panels, so childPanels must hold
    // at least four entries.
    this.clickListener.panel.selectQuarter1(this.clickListener.panel.childPanels[0].statementType, which);
    this.clickListener.panel.selectQuarter1(this.clickListener.panel.childPanels[1].statementType, which);
    this.clickListener.panel.selectQuarter1(this.clickListener.panel.childPanels[2].statementType, which);
    this.clickListener.panel.selectQuarter1(this.clickListener.panel.childPanels[3].statementType, which);
    FundamentalPanel.isActive = false;
    dialog.dismiss();
  }
}
