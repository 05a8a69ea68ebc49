/*
 * Posted when a code-5 result fails; on the UI thread, if OrderManager.modifyResults is empty it
 * shows the no-data toast, clears cachedRows and redraws, and any non-empty message follows as a
 * separate toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RefreshEmptyStockListTask implements Runnable {

	final OrderResultHandler outer;
	private final String message;

	RefreshEmptyStockListTask(OrderResultHandler marketquerytransactionactivity,
			String s) {
		outer = marketquerytransactionactivity;
		message = s;
	}

	@Override
	public final void run() {
		// A non-empty modifyResults leaves cachedRows and the adapter untouched; only the message
		// toast can appear.
		if (OrderManager.modifyResults.size() == 0) {
			String s = outer.outer.getResources().getString(
					ResourceIds2.nodata);
			ToastHelper.showToast(outer.outer, s);
			outer.outer.cachedRows.clear();
			outer.outer.adapter.notifyDataSetChanged();
		}
		if (message.length() > 0) {
			ToastHelper.showToast(outer.outer, message);
		}
	}
}
