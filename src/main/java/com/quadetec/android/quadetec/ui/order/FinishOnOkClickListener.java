/*
 * OK-button listener for the order-failure alert; it reaches the submit activity through the
 * failure runnable and its result callback, and finishes it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class FinishOnOkClickListener implements DialogInterface.OnClickListener {
	final ShowOrderFailureRunnable failureRunnable;
	
	FinishOnOkClickListener(ShowOrderFailureRunnable r) {
		this.failureRunnable = r;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		failureRunnable.callback.activity.finish();
	}
}
