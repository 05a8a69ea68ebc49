package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResultCallback2;

/**
 * Routes RequestManager results by code to UI tasks; each task is posted through runOnUiThread
 * because onResult may arrive off the UI thread.
 */
class QueryCallbackHandler implements ResultCallback2 {
  final Q98ProFutureQueryActivity activity;

  QueryCallbackHandler(Q98ProFutureQueryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(int i, boolean flag, String s)
  {
    // Runs for every code, including unknown ones. It assumes progressDialogHelper was set before
    // the request started. Posted ahead of the tasks, it dismisses the dialog shown, not the new one
    // a delete or reduce success task opens for its reload.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.progressDialogHelper.dismiss();
      }
    });
    switch(i)
    {
    case 3:
      activity.otherRows.clear();
      if(RequestManager.detailRecords.size() > 0)
        activity.runOnUiThread(new RefreshFutureListTask(this));
      else
        activity.runOnUiThread(new EmptyFutureListTask(this,s));
      break;

    case 4:
      activity.otherRows.clear();
      if(RequestManager.ledgerRecords.size() > 0)
        activity.runOnUiThread(new RefreshStockListTask(this));
      else
        activity.runOnUiThread(new EmptyStockListTask(this,s));
      break;

    // Code 5 also clears orderItems, and it branches on flag rather than on record count.
    case 5:
      activity.otherRows.clear();
      activity.orderItems.clear();
      if(flag)
        activity.runOnUiThread(new OrderListRefresher4(this));
      else
        activity.runOnUiThread(new NoDataRefreshTask(this, s));
      break;

    // Code 6 ignores flag and the message.
    case 6:
      activity.runOnUiThread(new ShowCurrencyChoiceTask(this));
      break;

    case 1:
      if(flag)
        activity.runOnUiThread(new DeleteSuccessTask5(this));
      else
        activity.runOnUiThread(new DeleteFailedTask5(this,s));
      break;

    case 2:
      if(flag)
        activity.runOnUiThread(new ReduceSuccessTask6(this));
      else
        activity.runOnUiThread(new ReduceFailedTask6(this,s));
      break;

    default:
      break;
    }
  }

}
