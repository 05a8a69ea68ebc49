/*
 * Runs the clear after confirmation, reaching the activity through the owning
 * ClearAccountListener's calculator field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class ConfirmClearListener
  implements DialogInterface.OnClickListener
{
  final ClearAccountListener owner;

  ConfirmClearListener(ClearAccountListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Records are refreshed first, then the trade inputs are reset.
    this.owner.calculator.refreshRecords();
    this.owner.calculator.resetTradeInputs();
  }
}
