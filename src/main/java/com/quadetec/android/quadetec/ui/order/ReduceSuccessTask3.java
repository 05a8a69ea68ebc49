/*
 * Posted when a code-2 result succeeds: it toasts Reduce_success on the UI thread and, only in
 * queryType 3, shows a cancelable waiting dialog, calls OrderManager.cancelOrders() and notifies
 * the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessTask3 implements Runnable {

	final OrderResultHandler outer;

	ReduceSuccessTask3(OrderResultHandler marketquerytransactionactivity) {
		outer = marketquerytransactionactivity;
	}

	@Override
	public final void run() {
		String s = outer.outer.getResources().getString(
				ResourceIds2.Reduce_success);
		ToastHelper.showToast(outer.outer, s);
		if (outer.outer.queryType == 3) {
			// Keeping the dialog in progressDialog lets OrderResultHandler dismiss it on a later
			// result.
			outer.outer.progressDialog = LoadingDialog
					.showIndeterminateCancelable(outer.outer, "", outer.outer
							.getResources().getString(
									ResourceIds2.Query_data_wait), true, true);
			OrderManager.cancelOrders();
			outer.outer.adapter.notifyDataSetChanged();
		}
	}

}
