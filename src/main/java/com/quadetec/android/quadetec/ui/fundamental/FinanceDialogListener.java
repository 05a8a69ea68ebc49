/*
 * Passes the index picked in the finance dialog to the panel's setAccSpinnerContent, then
 * dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

/* package */class FinanceDialogListener implements DialogInterface.OnClickListener {
  final FinanceClickListener clickListener;

  FinanceDialogListener(FinanceClickListener financeClickListener) {
    this.clickListener = financeClickListener;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.clickListener.panel.setAccSpinnerContent(which);
    dialog.dismiss();

  }
}
