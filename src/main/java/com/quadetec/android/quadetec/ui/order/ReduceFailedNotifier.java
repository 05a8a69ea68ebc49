/*
 * Shows a toast on the owner's activity: the reduce-failure string with the captured message
 * appended directly after it, with no separator added.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedNotifier implements Runnable {

	final OrderQueryResultCallback owner;
	
	private final String message;

	ReduceFailedNotifier(OrderQueryResultCallback owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		ToastHelper
				.showToast(owner.activity,
						Quadetec.getAppContext().getString(
								ResourceIds2.Reduce_failed)
								+ message);
	}
}
