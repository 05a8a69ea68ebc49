/*
 * Shows the order-failure alert on the UI thread; pressing OK finishes the submit activity through
 * FinishOnOkClickListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class ShowOrderFailureRunnable implements Runnable {
	 final OrderResultCallback3 callback;
	private final String message;
	 
	ShowOrderFailureRunnable(OrderResultCallback3 cb,String message) {
		this.callback = cb;
		this.message = message;
	}

	@Override
	public void run() {
		String errorMessage = Quadetec.getAppContext().getString(
				ResourceIds2.order_failed);
			
		
		// With an empty message only the base failure text is shown; otherwise the message follows
		// it after " - ".
		if (message.length() > 0) {
			errorMessage = errorMessage +" - "+message;
		}
		new AlertDialog.Builder(callback.activity)
		.setIcon(null)
		.setTitle(null)
		.setMessage(errorMessage)
		.setPositiveButton(ResourceIds2.ok_btn,
				new FinishOnOkClickListener(this)).show();
	}
}
