/*
 * Posted for a code-7 result while cancelResults is empty; on the UI thread it rechecks that list,
 * and if it is still empty shows the no-data toast, clears stockRows and redraws, then shows a
 * non-empty message as a second toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class BuildOrderListFallbackTask implements Runnable {

	final OrderResultHandler outer;
	private final String message;

	BuildOrderListFallbackTask(OrderResultHandler marketquerytransactionactivity, String s) {
		outer = marketquerytransactionactivity;
		message = s;
	}

	@Override
	public final void run() {
		if (OrderManager.cancelResults.size() == 0) {
			String s = outer.outer.getResources().getString(
					ResourceIds2.nodata);
			ToastHelper.showToast(outer.outer, s);
			outer.outer.stockRows.clear();
			outer.outer.adapter.notifyDataSetChanged();
		}
		if (message.length() > 0) {
			ToastHelper.showToast(outer.outer, message);
		}
	}

}
