/*
 * Shows a non-cancelable dialog with a message given by the caller and two buttons. The continue
 * button opens the payment web view through ContractWebViewListener; the exit button gets
 * DismissClickListener, whose onClick does nothing.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.ResourceIds2;

class ContractDialogTask implements Runnable
{
  /**
   * Body text of the dialog, fixed when the task is built.
   */
  private final String message;

  ContractDialogTask(String message)
  {
    this.message = message;
  }

  public void run()
  {
	  // Built on ActionMenuActivity's current activity, while the exit label comes from
	  // Quadetec.currentActivity2.
	  com.quadetec.android.quadetec.ui.util.AlertDialogBuilder localAlertDialogBuilder = new com.quadetec.android.quadetec.ui.util.AlertDialogBuilder(ActionMenuActivity.getCurrentActivity());
	  // The continue label is read through the application context, while the exit label comes
	  // from an activity.
	  localAlertDialogBuilder.setMessageCompat(this.message).setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.continue_contract), new ContractWebViewListener(this)).setNeutralButton(Quadetec.currentActivity2.getString(ResourceIds2.exit), new DismissClickListener(this)).setCancelable(false).show();
  }
}
