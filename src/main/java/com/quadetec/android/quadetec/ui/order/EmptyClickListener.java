/*
 * onClick has an empty body, so a button wired to this listener performs no action of its own.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
  final FutureQueryButtonListener owner;

  EmptyClickListener(FutureQueryButtonListener owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
