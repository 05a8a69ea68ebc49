/*
 * Shows a toast on the owner's activity: the localized reduce-failed text followed directly by the
 * detail string from the constructor, with no separator.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedNotifier2 implements Runnable {
	final OrderQueryCallback owner;
	private final String detail;

	ReduceFailedNotifier2(OrderQueryCallback callback, String s) {
		this.owner = callback;
		this.detail = s;
	}

	@Override
	public void run() {
		ToastHelper.showToast(owner.activity,
				new StringBuilder(String.valueOf(Quadetec.getAppContext()
						.getString(ResourceIds2.Reduce_failed)))
						.append(this.detail).toString());
	}
}
