/*
 * Posted by OrderQueryCallback through runOnUiThread when response code 1 succeeds. It toasts the
 * Delete_success text and, when OrderQueryActivity.queryMode is 3 or 7, asks RequestManager for
 * the list again behind a cancelable wait dialog. That dialog is stored in the activity's
 * waitDialog so OrderQueryCallback.onResult can dismiss it when the reload's reply arrives.
 */
package com.quadetec.android.quadetec.ui.order;

class DeleteSuccessHandler implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderQueryCallback callback;

	DeleteSuccessHandler(com.quadetec.android.quadetec.ui.order.OrderQueryCallback str) {
		this.callback = str;
	}

	@Override
	public void run() {
		com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(
				this.callback.activity, com.quadetec.android.quadetec.Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.Delete_success));
		// Only modes 3 and 7 reload: mode 3 calls requestList and mode 7 calls requestListAlt. Any
		// other mode gets just the toast and keeps its current rows.
		if (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 3) {
			this.callback.activity.waitDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
					this.callback.activity, "",
					com.quadetec.android.quadetec.Quadetec.getAppContext().getString(
							com.quadetec.android.resources.ResourceIds2.Query_data_wait), true, true);
			com.quadetec.android.quadetec.data.order.RequestManager.requestList();
		}
		if (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 7) {
			this.callback.activity.waitDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
					this.callback.activity, "",
					com.quadetec.android.quadetec.Quadetec.getAppContext().getString(
							com.quadetec.android.resources.ResourceIds2.Query_data_wait), true, true);
			com.quadetec.android.quadetec.data.order.RequestManager.requestListAlt();
		}
	}
}
