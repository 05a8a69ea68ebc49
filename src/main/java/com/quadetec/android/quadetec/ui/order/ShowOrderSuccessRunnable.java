/*
 * Shows the localized order-success toast on the submit activity; the result callback posts it
 * just before finishing that activity.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowOrderSuccessRunnable implements Runnable {
	final OrderResultCallback3 callback;
	
	ShowOrderSuccessRunnable(OrderResultCallback3 cb) {
		this.callback = cb;
	}

	@Override
	public void run() {
		ToastHelper.showToast(callback.activity,
				Quadetec.getAppContext().getString(ResourceIds2.order_success));
	}
}
