/*
 * Runnable that clears orderRows and notifies the activity's adapter when
 * FutureOrders.orderRecords is empty, then shows its message as a toast unless the message is
 * empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderListUpdater
implements Runnable {
	
	final QueryResultHandler task;
	private final String message;

	OrderListUpdater(QueryResultHandler task, String string) {
		this.task = task;
		message = string;
	}
	
	public void run() {
        // A non-empty record list leaves the rows and the adapter untouched.
        if (FutureOrders.orderRecords.size() == 0) {
        	OrderQueryActivity.orderRows.clear();
        	task.activity.orderListAdapter.notifyDataSetChanged();
        }
        if (message.length() > 0) {
        	ToastHelper.showToast(task.activity, message);
        }
	}
}
