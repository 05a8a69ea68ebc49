/*
 * Handles the OK button of the dialog built by LoginFailureRunnable; it runs no code, so the
 * standard AlertDialog button just closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class LoginFailureDialogListener
  implements DialogInterface.OnClickListener
{
  final LoginFailureRunnable runnable;
  
  LoginFailureDialogListener(LoginFailureRunnable runnable)
  {
    this.runnable = runnable;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
