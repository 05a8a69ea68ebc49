/*
 * Handles an unsuccessful result code 5. It toasts the no-data label when there are no stock
 * records and any non-empty detail message, then shows an emptied positionRows list.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.nodata;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowEmptyListTask implements Runnable {

	final OrderQueryCallback2 callback;

	private final String message;

	ShowEmptyListTask(OrderQueryCallback2 callback, String detail) {
		this.callback = callback;
		this.message = detail;
	}

	@Override
	public void run() {
		// This task runs on failure rather than on an empty list, so the no-data toast depends on
		// the list's actual size.
		if (RequestManager.stockDetailRecords.size() == 0) {
			ToastHelper.showToast(callback.activity.context, callback.activity
					.getResources().getString(nodata));
		}
		// The detail must be non-null; an empty one shows no toast.
		if (message.length() > 0) {
			ToastHelper.showToast(callback.activity.context, message);
		}
		callback.activity.positionRows.clear();
		callback.activity.currentRows = callback.activity.positionRows;
		callback.activity.adapter.notifyDataSetChanged();
	}

}
