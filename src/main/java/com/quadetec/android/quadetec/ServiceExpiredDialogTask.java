/*
 * Shows a non-cancelable notice made from the service_expired string with the login date filled
 * in. Exit gets the empty ExitClickListener and continue opens the payment web view. The dialog is
 * built on ActionMenuActivity's current activity, while its texts are read from
 * Quadetec.getCurrentActivity().
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.data.format.LoginSession;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ServiceExpiredDialogTask implements Runnable
{
  public void run() 
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(ActionMenuActivity.getCurrentActivity());
    builder.setMessageCompat(String.format(Quadetec.getCurrentActivity().getString(ResourceIds2.service_expired), new Object[] { new LoginSession().getDateString() })).setPositiveButton(Quadetec.getCurrentActivity().getString(ResourceIds2.exit), new ExitClickListener(this)).setNegativeButton(Quadetec.getCurrentActivity().getString(ResourceIds2.continue_contract), new ContinueWebViewListener(this)).setCancelable(false).show();
  }
}
