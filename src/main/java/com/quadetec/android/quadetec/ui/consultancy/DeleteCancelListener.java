/*
 * Handles the cancel button of the delete dialog by clearing the activity's longPressed flag, so
 * the next tap on a row opens it again.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.DialogInterface;

class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final VIP_MessageActivity activity;

  DeleteCancelListener(VIP_MessageActivity paramVIP_MessageActivity)
  {
    this.activity = paramVIP_MessageActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.longPressed = false;
  }
}
