/*
 * Closes the order's progress dialog if it is still showing. Then, for each of LoginManager's
 * primary, secondary and tertiary entry lists that is non-empty, it resets the matching
 * UserInfoStore account selection to index 0.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class ClearPendingOrdersTask implements Runnable {

	final Order order;
	ClearPendingOrdersTask(Order order_){
		order = order_;
	}
	
	public void run() {
		if (order.progressDialog != null && order.progressDialog.isShowing()) {
			order.progressDialog.dismiss();
		}


		if (LoginManager.getInstance().getPrimaryEntries().size() > 0) {
			UserInfoStore.selectOrderAccount(0);
		}

		if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
			UserInfoStore.selectAccount(0);
		}

		if (LoginManager.getInstance().getTertiaryEntries().size() > 0) {
			UserInfoStore.selectExtraAccount(0);
		}
	}
}
