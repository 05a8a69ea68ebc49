/*
 * Handles an order submission result. It first hides the loading dialog if it is showing. For
 * result 0 it posts a success toast and finishes the activity, or posts a failure alert carrying
 * the message; any other result is dropped once the dialog is hidden.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback;

class OrderResultCallback3 implements ResultCallback {
	final Q98DuplicatedSubmitActivity activity;
	
	OrderResultCallback3(Q98DuplicatedSubmitActivity a) {
		this.activity = a;
	}

	@Override
	public void onResult(int result, boolean isSuccess, String message) {
		if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
			activity.loadingDialog.dismiss();
		}
		
		if (result == 0) {
			if (isSuccess) {
				activity.runOnUiThread(new ShowOrderSuccessRunnable(this));
				activity.finish();
			} else {
				activity.runOnUiThread(new ShowOrderFailureRunnable(this,message));
			}
		}
	}
}
