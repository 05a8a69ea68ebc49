/*
 * Dialog button handler that only cancels the dialog it is attached to; the held InfoMsg is not
 * read.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final InfoMsg infoMsg;

  CancelDialogListener(InfoMsg infoMsg)
  {
    this.infoMsg = infoMsg;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
