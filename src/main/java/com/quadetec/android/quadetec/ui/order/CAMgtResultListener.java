/*
 * Handles a certificate operation's result for OrderCAMgtActivity. It first closes any showing
 * progress dialog, then posts one UI-thread runnable for success, failure or a
 * certificate-password error; any other result only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class CAMgtResultListener implements ResultListener3 {
	final OrderCAMgtActivity activity;

	CAMgtResultListener(OrderCAMgtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(OperationResult result, String message) {
		if ((activity.progressDialog == null)
				|| (!activity.progressDialog.isShowing()))
			;
		else {
			activity.progressDialog.dismiss();
		}

		if (result == OperationResult.SUCCEEDED) {
			// Only on success does the activity's pending password become the stored trade
			// password.
			UserInfoStore.setTradePassword(OrderCAMgtActivity.pendingPassword);
			activity.runOnUiThread(new CAExtendRunnable(this));
		} else {
			if (result == OperationResult.FAILED) {
				// Saved on the activity so the failure runnable can read it once it runs on the UI
				// thread.
				activity.savedText = message;
				activity.runOnUiThread(new CaExtendFailedRunnable(this));
				return;
			}
			if (result == OperationResult.CERTIFICATE_PASSWORD_ERROR){
				activity.runOnUiThread(new CaPasswordErrorRunnable(this));	            	
			}
		}
	}
}
