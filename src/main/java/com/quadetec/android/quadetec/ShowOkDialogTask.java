/*
 * Keeps an activity and a message from construction. When run, it builds the dialog on that
 * activity with the message as its body.
 */
package com.quadetec.android.quadetec;

import android.app.Activity;
import android.content.Context;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows an OK-only dialog titled from Quadetec.loadPage on the given activity.
 */
class ShowOkDialogTask
  implements Runnable
{
  private final String message;
  private final Activity activity;

  ShowOkDialogTask(Activity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  public void run()
  {
    // A null activity means no dialog at all. The OK button gets a null listener, so no code of
    // this task runs on click.
    if (this.activity != null)
      new AlertDialogBuilder(this.activity).setTitleCompat(Quadetec.loadPage((Context) this.activity)).setMessageCompat(this.message).setPositiveButton(ResourceIds2.ok_btn, null).show();
  }
}
