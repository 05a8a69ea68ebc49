/*
 * Listener whose onClick does nothing. ContractDialogTask attaches it to its exit button, and the
 * constructor discards the task it is given.
 */
package com.quadetec.android.quadetec;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
  DismissClickListener(ContractDialogTask paramContractDialogTask)
  {
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
