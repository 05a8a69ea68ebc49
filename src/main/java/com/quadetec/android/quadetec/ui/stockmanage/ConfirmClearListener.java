package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class ConfirmClearListener
  implements DialogInterface.OnClickListener
{
  final ClearAccountListener owner;

  ConfirmClearListener(ClearAccountListener paramClearAccountListener)
  {
    this.owner = paramClearAccountListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Records are refreshed before the trade input fields are reset.
    this.owner.calculator.refreshRecords();
    this.owner.calculator.resetTradeInputs();
  }
}
