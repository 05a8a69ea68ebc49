/*
 * On a successful result code 1, toasts the delete-success label. For queryType 3 or 7 it then
 * opens a loading dialog and re-requests the matching list.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.Delete_success;
import static com.quadetec.android.resources.ResourceIds2.Query_data_wait;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class DeleteSuccessTask3 implements Runnable {

	final OrderQueryCallback2 callback;

	DeleteSuccessTask3(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastHelper.showToast(callback.activity.context,
				callback.activity.getResources().getString(Delete_success));
		// The new dialog is stored in progressDialog before the request goes out, so the dismiss
		// the callback posts on the next result closes it. Other query types get only the toast.
		if (callback.activity.queryType == 3) {
			callback.activity.progressDialog = LoadingDialog.showIndeterminateCancelable(
					callback.activity.context, "", callback.activity.getResources()
							.getString(Query_data_wait), true, true);
			RequestManager.requestList();
		}
		if (callback.activity.queryType == 7) {
			callback.activity.progressDialog = LoadingDialog.showIndeterminateCancelable(
					callback.activity.context, "", callback.activity.getResources()
							.getString(Query_data_wait), true, true);
			// Query type 7 reloads through requestListAlt rather than requestList.
			RequestManager.requestListAlt();
		}
	}

}
