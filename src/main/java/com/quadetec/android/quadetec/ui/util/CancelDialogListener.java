package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final InfoMsg infoMsg;

  CancelDialogListener(InfoMsg paramInfoMsg)
  {
    this.infoMsg = paramInfoMsg;
  }

  /**
   * Only dismisses the dialog, without changing any state.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
