/*
 * Runs on the UI thread when a code 3 result finds RequestManager.detailRecords empty. It toasts
 * the no-data text, the server message, or both. Then it empties megaRows5, makes it otherRows and
 * notifies the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class EmptyFutureListTask implements Runnable {
  final QueryCallbackHandler owner;
  private final String message;

  EmptyFutureListTask(QueryCallbackHandler owner,String message)
  {
    this.owner = owner;
    this.message=message;
  }

  public void run()
  {
    // The size is read again when the task runs, not when it was posted.
    if(RequestManager.detailRecords.size() == 0)
      ToastHelper.showToast(owner.activity.activity, owner.activity.getResources().getString(ResourceIds2.nodata));
    // message must not be null, and an empty message adds no second toast.
    if(message.length() > 0)
      ToastHelper.showToast(owner.activity.activity, message);
    owner.activity.megaRows5.clear();
    owner.activity.otherRows = owner.activity.megaRows5;
    owner.activity.listAdapter.notifyDataSetChanged();
  }
}
