package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses the dialog it belongs to.
 */
final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  DismissDialogListener2(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The held activity is unused; only the dialog is touched.
    paramDialogInterface.dismiss();
  }
}
