/*
 * Dialog click listener whose onClick takes no action. Its constructor keeps no reference to the
 * activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyDialogClickListener2
  implements DialogInterface.OnClickListener
{
  EmptyDialogClickListener2(Q98OrderQueryActivity activity) {}
  
  public void onClick(DialogInterface dialog, int which) {}
}
