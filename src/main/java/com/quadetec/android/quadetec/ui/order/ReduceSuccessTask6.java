/*
 * Runs on the UI thread after a code 2 result with a true flag. It toasts Reduce_success, then,
 * for queryMode 3 or 7, opens a new waiting dialog and starts the matching RequestManager list
 * request.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessTask6 implements Runnable {
  final QueryCallbackHandler owner;

  ReduceSuccessTask6(QueryCallbackHandler owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    ToastHelper.showToast(owner.activity.activity,owner.activity.getResources().getString(ResourceIds2.Reduce_success));
    // In any other mode only the toast shows, and no reload or new dialog starts.
    if(owner.activity.queryMode == 3)
    {
      // Stored in progressDialogHelper so QueryCallbackHandler dismisses it when the reload's
      // result arrives.
      owner.activity.progressDialogHelper = LoadingDialog.showIndeterminateCancelable(owner.activity.activity, "", owner.activity.getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
      RequestManager.requestList();
    }
    if(owner.activity.queryMode == 7)
    {
      owner.activity.progressDialogHelper = LoadingDialog.showIndeterminateCancelable(owner.activity.activity, "", owner.activity.getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
      RequestManager.requestListAlt();
    }
  }
}
