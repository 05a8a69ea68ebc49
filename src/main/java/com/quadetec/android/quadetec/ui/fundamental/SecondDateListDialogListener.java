/*
 * Applies the picked index to the statement types of child panels 0 to 3 through selectQuarter2,
 * clears the static isActive flag and dismisses the dialog. It mirrors DateListDialogListener but
 * calls selectQuarter2.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

/* package */class SecondDateListDialogListener implements DialogInterface.OnClickListener {
  final SecondDateListClickListener clickListener;

  SecondDateListDialogListener(SecondDateListClickListener secondDateListClickListener) {
    this.clickListener = secondDateListClickListener;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Each call reads one child's statementType, so childPanels needs at least four entries.
    this.clickListener.panel.selectQuarter2(this.clickListener.panel.childPanels[0].statementType, which);
    this.clickListener.panel.selectQuarter2(this.clickListener.panel.childPanels[1].statementType, which);
    this.clickListener.panel.selectQuarter2(this.clickListener.panel.childPanels[2].statementType, which);
    this.clickListener.panel.selectQuarter2(this.clickListener.panel.childPanels[3].statementType, which);
    FundamentalPanel.isActive = false;
    dialog.dismiss();
  }
}
