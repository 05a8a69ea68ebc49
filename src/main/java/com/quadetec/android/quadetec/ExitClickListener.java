/*
 * Listener with an empty onClick, attached to the exit button of ServiceExpiredDialogTask; the
 * task passed in is not stored.
 */
package com.quadetec.android.quadetec;

import android.content.DialogInterface;

class ExitClickListener 
  implements DialogInterface.OnClickListener
{
  ExitClickListener(ServiceExpiredDialogTask paramServiceExpiredDialogTask)
  {
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
