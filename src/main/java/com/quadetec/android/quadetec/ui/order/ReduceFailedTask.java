/*
 * Shows a toast on the UI thread made of the Reduce_failed string followed directly by the
 * message, with no separator between them, so an empty message leaves just the resource text.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedTask implements Runnable {
	final QueryResultListener3 queryHolder;
	private final String message;

	ReduceFailedTask(QueryResultListener3 queryResultListener3, String serverMessage) {
		queryHolder = queryResultListener3;
		message = serverMessage;
	}

	@Override
	public void run() {
		ToastHelper
				.showToast(
						queryHolder.activity.context,
						queryHolder.activity.getResources().getString(
								ResourceIds2.Reduce_failed)
								+ message);
	}
}
