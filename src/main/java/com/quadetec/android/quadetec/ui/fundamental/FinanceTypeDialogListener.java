/*
 * Passes the index picked in the statement type dialog to the panel's setType, then dismisses the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

/* package */class FinanceTypeDialogListener implements DialogInterface.OnClickListener {
  final FinanceTypeClickListener clickListener;

  FinanceTypeDialogListener(FinanceTypeClickListener financeTypeClickListener) {
    this.clickListener = financeTypeClickListener;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.clickListener.panel.setType(which);
    dialog.dismiss();
  }
}
