/*
 * Posted when a code-2 result fails; on the UI thread it toasts the Reduce_failed string with the
 * result's error text appended directly after it.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedTask3 implements Runnable {

	final OrderResultHandler outer;
	private final String message;

	ReduceFailedTask3(OrderResultHandler marketquerytransactionactivity,
			String s) {
		outer = marketquerytransactionactivity;
		message = s;
	}

	@Override
	public final void run() {
		ToastHelper.showToast(outer.outer, outer.outer.getResources()
				.getString(ResourceIds2.Reduce_failed)
				+ message);
	}

}
