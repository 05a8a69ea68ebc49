/*
 * Shows the order screen's lastMessage as a toast, reaching it through OrderResultCallback2's
 * order field. A null or empty message shows nothing.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ErrorMessageRunnable implements Runnable {

	ErrorMessageRunnable(OrderResultCallback2 outer) {
		this.outer = outer;
	}

	final OrderResultCallback2 outer;

	public void run() {
		
		if (outer.order.lastMessage != null && outer.order.lastMessage.length() > 0) {
			
			ToastHelper.showToast(outer.order,outer.order.lastMessage);
		}
	}

}
