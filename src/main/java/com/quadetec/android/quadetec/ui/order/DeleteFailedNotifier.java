/*
 * Shows a toast on the owner's activity: the delete-failure string with the message captured at
 * construction appended directly after it, with no separator.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedNotifier implements Runnable {

	final OrderQueryResultCallback owner;
	
	private final String message;

	DeleteFailedNotifier(OrderQueryResultCallback owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		ToastHelper.showToast(owner.activity,
				Quadetec.getAppContext().getString(
						ResourceIds2.Delete_failed)
						+ message);
	}

}
