/*
 * Shows the reduce-failed label followed directly by the detail text, posted for an unsuccessful
 * result code 2.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.Reduce_failed;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ReduceFailedTask4 implements Runnable {

	final OrderQueryCallback2 callback;

	private final String message;

	ReduceFailedTask4(OrderQueryCallback2 callback, String detail) {
		this.callback = callback;
		this.message = detail;
	}

	@Override
	public void run() {
		// No separator is inserted, and a null detail is appended as the text "null".
		ToastHelper.showToast(callback.activity.context, new StringBuilder(
				String.valueOf(callback.activity.getResources().getString(
						Reduce_failed))).append(message).toString());
	}

}
