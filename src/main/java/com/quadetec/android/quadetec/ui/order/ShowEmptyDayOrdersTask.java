/*
 * Handles result code 3 with no detail records. It toasts the no-data label and any non-empty
 * detail message, then shows an emptied orderRows list.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.nodata;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowEmptyDayOrdersTask implements Runnable {

	final OrderQueryCallback2 callback;

	private final String message;

	ShowEmptyDayOrdersTask(OrderQueryCallback2 callback, String detail) {
		this.callback = callback;
		this.message = detail;
	}

	@Override
	public void run() {
		if (RequestManager.detailRecords.size() == 0) {
			ToastHelper.showToast(callback.activity.context, callback.activity
					.getResources().getString(nodata));
		}
		// message.length() requires a non-null detail; an empty detail shows no second toast.
		if (message.length() > 0) {
			ToastHelper.showToast(callback.activity.context, message);
		}
		// Clearing before making orderRows current removes rows left from a previous query.
		callback.activity.orderRows.clear();
		callback.activity.currentRows = callback.activity.orderRows;
		callback.activity.adapter.notifyDataSetChanged();
	}

}
