/*
 * Runs on the UI thread when a code 5 result comes with a false flag. It toasts no-data only if
 * stockDetailRecords is empty, then any non-empty message. Then it empties megaRows7 and makes it
 * otherRows.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoDataRefreshTask implements Runnable {
  final QueryCallbackHandler owner;
  private final String message;

  NoDataRefreshTask(QueryCallbackHandler owner,String message){

	this.owner=owner;
	this.message=message;
  }
  public void run()
  {
    // The flag, not the size, chose this task, so records may still exist and only the message
    // toast shows.
    if(RequestManager.stockDetailRecords.size() == 0)
      ToastHelper.showToast(owner.activity.activity, owner.activity.getResources().getString(ResourceIds2.nodata));
    if(message.length() > 0)
      ToastHelper.showToast(owner.activity.activity, message);
    owner.activity.megaRows7.clear();
    owner.activity.otherRows = owner.activity.megaRows7;
    owner.activity.listAdapter.notifyDataSetChanged();
  }

}
