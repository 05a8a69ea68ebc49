/*
 * Receives order result callbacks for OrderQueryActivity and routes each one, by result type and
 * success flag or list size, to a Runnable posted with runOnUiThread so that toasts, dialogs and
 * adapter updates happen on the UI thread. Before routing, a showing wait dialog is dismissed
 * unless the type is 3. The posted tasks read static lists in OrderManager and write static lists
 * on OrderQueryActivity, so they depend on OrderManager having filled its lists before onResult is
 * called.
 */
package com.quadetec.android.quadetec.ui.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.ResultCallback;

class OrderUpdateListener implements ResultCallback {

    final OrderQueryActivity activity;

    OrderUpdateListener(OrderQueryActivity orderQueryActivity) {
        activity = orderQueryActivity;
    }

    @Override
    public void onResult(int type, boolean success, String message) {
        Log.d("mOrderUpdate", " type = " + type + "  succeed = " + success
                + "  errMsg = " + message);

        // Type 3 leaves the wait dialog up; every other type, including unlisted ones, dismisses
        // it if it is showing.
        if (type != 3) {
            if (activity.waitDialog != null) {
                if (activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
            }
        }

        // A type other than 1, 2, 3, 4, 5, 7, 8, 9 or 16 only logs and possibly dismisses the
        // dialog; nothing is posted.
        if (type == 1) {
            if (success) {
                // Delete succeeded
                activity.runOnUiThread(new DeleteSuccessTask(this));
            } else {
                // Delete failed
                activity.runOnUiThread(new DeleteFailedTask(this, message));
            }
        } else if (type == 2) {

            if (success) {
                // Reduce succeeded
                activity.runOnUiThread(new ReduceSuccessTask2(this));

            } else {
                // Reduce failed
                activity.runOnUiThread(new ReduceFailedTask2(this, message));
            }
        } else if (type == 3) {
            // Types 3, 4 and 7 pick their task by whether the OrderManager list has rows rather
            // than by the success flag; type 3 and type 7 both test cancelResults.
            if (OrderManager.cancelResults.size() > 0) {
                activity.runOnUiThread(new OrderListLoader2(this, message));

            } else {
                activity.runOnUiThread(new NoDataNotifier(this, message));
            }
        } else if (type == 4) {
            if (OrderManager.queryResults.size() > 0) {
                activity.runOnUiThread(new QuoteListLoader(this));
            } else {
                activity.runOnUiThread(new ResultMessageNotifier(this, message));
            }
        }

        else if (type == 5) {
            if (success) {
                activity.runOnUiThread(new OrderRecordLoader(this));
            } else {
                activity.runOnUiThread(new DeleteResultTask(this, message));
            }
        } else if (type == 16) {
            // Type 16 only marks the first load as done and posts no task.
            activity.firstLoad = false;

        } else if (type == 8) {
            // Types 8 and 9 pick the loading task on success and the message task on failure.
            if (success) {
                activity.runOnUiThread(new LoadFuturesTask(this));
            } else {
                activity.runOnUiThread(new FuturesResultTask(this, message));
            }

        } else if (type == 9) {

            if (success) {
                activity.runOnUiThread(new LoadStocksTask(this));

            } else {
                activity.runOnUiThread(new StocksResultTask(this, message));
            }
        } else if (type == 7) {
            if (OrderManager.cancelResults.size() > 0) {
                activity.runOnUiThread(new LoadOrdersTask(this, message));
            } else {
                activity.runOnUiThread(new OrdersResultTask(this, message));
            }
        }
    }
}
