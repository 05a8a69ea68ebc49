/*
 * Dialog button listener whose click only dismisses the dialog. The stored activity is not used by
 * the click.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  DismissDialogListener2(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
