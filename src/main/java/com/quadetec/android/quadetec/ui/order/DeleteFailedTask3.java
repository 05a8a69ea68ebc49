/*
 * Shows the delete-failed label followed directly by the detail text, posted for an unsuccessful
 * result code 1.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.Delete_failed;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class DeleteFailedTask3 implements Runnable {

	final OrderQueryCallback2 callback;

	private final String message;

	DeleteFailedTask3(OrderQueryCallback2 callback, String detail) {
		this.callback = callback;
		this.message = detail;
	}

	@Override
	public void run() {
		// The detail is appended with no separator, and StringBuilder.append writes "null" for a
		// null string.
		ToastHelper.showToast(callback.activity.context,
				new StringBuilder(String.valueOf(callback.activity
						.getResources().getString(Delete_failed)))
						.append(message).toString());
	}

}
