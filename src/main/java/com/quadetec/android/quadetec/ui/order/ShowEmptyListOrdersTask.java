/*
 * Handles result code 4 with no ledger records. It toasts the no-data label and any non-empty
 * detail message, then shows an emptied ledgerRows list.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.nodata;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowEmptyListOrdersTask implements Runnable {

	final OrderQueryCallback2 callback;

	private final String message;

	ShowEmptyListOrdersTask(OrderQueryCallback2 callback, String detail) {
		this.callback = callback;
		this.message = detail;
	}

	@Override
	public void run() {
		if (RequestManager.ledgerRecords.size() == 0) {
			ToastHelper.showToast(callback.activity.context, callback.activity
					.getResources().getString(nodata));
		}
		// The detail must be non-null here, since length() is called on it; an empty one adds no
		// toast.
		if (message.length() > 0) {
			ToastHelper.showToast(callback.activity.context, message);
		}
		// Cleared so rows from an earlier ledger query are not redrawn.
		callback.activity.ledgerRows.clear();
		callback.activity.currentRows = callback.activity.ledgerRows;
		callback.activity.adapter.notifyDataSetChanged();
	}

}
