/*
 * Runs on the UI thread after a code 2 result with a false flag. It toasts the Reduce_failed text
 * with the server message appended directly, with no separator.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedTask6 implements Runnable {
  final QueryCallbackHandler owner;
  private final String message;

  ReduceFailedTask6(QueryCallbackHandler owner,String message)
  {
    this.owner = owner;
    this.message=message;
  }

  public void run()
  {
    ToastHelper.showToast(owner.activity.activity, new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.Reduce_failed))).append(message).toString());
  }
}
