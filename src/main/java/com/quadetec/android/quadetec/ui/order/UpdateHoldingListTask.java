/*
 * Posted when a code-9 result fails: on the UI thread it shows the no-data toast when
 * historyResults is empty, redraws the adapter, then toasts any non-empty message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateHoldingListTask implements Runnable {

	final OrderResultHandler outer;
	private final String message;

	UpdateHoldingListTask(OrderResultHandler marketquerytransactionactivity2, String s) {
		outer = marketquerytransactionactivity2;
		message = s;
	}

	@Override
	public final void run() {
		if (OrderManager.historyResults.size() == 0) {
			String s = outer.outer.getResources().getString(
					ResourceIds2.nodata);
			ToastHelper.showToast(outer.outer, s);
		}
		// accountRows is not cleared here, so the redraw shows whatever rows it already held.
		outer.outer.adapter.notifyDataSetChanged();
		if (message.length() > 0) {
			ToastHelper.showToast(outer.outer, message);
		}
	}

}
