/*
 * Dispatches each OrderListener result by its numeric type to a runnable queued on the UI thread,
 * after first dismissing any showing wait dialog. Types 1, 2 and 5 choose their runnable by
 * isSuccess. Types 3, 4, 7, 10, 11 and 12 ignore isSuccess and choose by whether the matching
 * TradeService list holds data. Type 16 only clears firstLoad, and any other type does nothing
 * beyond closing the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.TradeService;

class OrderQueryResultCallback
  implements OrderListener
{
  final OrderQueryActivity activity;
  
  OrderQueryResultCallback(OrderQueryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(int type, boolean isSuccess, String message)
  {
    // This runs before dispatch for every type, unknown ones included, so a wait dialog stored by
    // OrderQueryDeleteSuccessRunnable is also closed here.
    if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing())) {
      this.activity.waitDialog.dismiss();
    }
    if (type == 1)
    {
      if (isSuccess) {
        this.activity.runOnUiThread(new OrderQueryDeleteSuccessRunnable(this));
      } else {
        this.activity.runOnUiThread(new DeleteFailedNotifier(this, message));
      }
    }
    else if (type == 2) {
      if (isSuccess) {
        this.activity.runOnUiThread(new ReduceSuccessNotifier(this));
      } else {
        this.activity.runOnUiThread(new ReduceFailedNotifier(this, message));
      }
    } else if (type == 3)
    {
      // For example, a type 3 result with an empty queryList queues OrderDetailResultNotifier with
      // the message instead of OrderDetailRefresher.
      if (TradeService.queryList.size() > 0) {
        this.activity.runOnUiThread(new OrderDetailRefresher(this, message));
      } else {
        this.activity.runOnUiThread(new OrderDetailResultNotifier(this, message));
      }
    }
    else if (type == 4)
    {
      if (TradeService.pendingList.size() > 0) {
        this.activity.runOnUiThread(new OrderSummaryRefresher(this));
      } else {
        this.activity.runOnUiThread(new OrderSummaryResultNotifier(this, message));
      }
    }
    else if (type == 5)
    {
      if (isSuccess) {
        this.activity.runOnUiThread(new OrderFinanceRefresher(this));
      } else {
        this.activity.runOnUiThread(new OrderQueryNoDataRunnable(this, message));
      }
    }
    else if (type == 16)
    {
      // This runs on the calling thread, not through runOnUiThread.
      this.activity.firstLoad = false;
    }
    else if (type == 7)
    {
      if (TradeService.queryList.size() > 0) {
        this.activity.runOnUiThread(new OrderListLoader(this, message));
      } else {
        this.activity.runOnUiThread(new OrderListResultHandler(this, message));
      }
    }
    else if (type == 10)
    {
      if (TradeService.pendingList.size() > 0) {
        this.activity.runOnUiThread(new PositionListLoader(this));
      } else {
        this.activity.runOnUiThread(new PositionListResultHandler(this, message));
      }
    }
    else if (type == 11)
    {
      if (TradeService.pendingList.size() > 0) {
        this.activity.runOnUiThread(new PositionSummaryLoader(this));
      } else {
        this.activity.runOnUiThread(new PositionSummaryResultHandler(this, message));
      }
    }
    else if (type == 12)
    {
      // Type 12 is the only branch that checks cacheList.
      if (TradeService.cacheList.size() > 0) {
        this.activity.runOnUiThread(new ProductListLoader(this));
      } else {
        this.activity.runOnUiThread(new ProductListResultHandler(this, message));
      }
    }
  }
}
