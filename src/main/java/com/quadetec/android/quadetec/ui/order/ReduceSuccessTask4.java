/*
 * On a successful result code 2, toasts the reduce-success label. For queryType 3 or 7 it then
 * opens a loading dialog and re-requests the matching list.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.Query_data_wait;
import static com.quadetec.android.resources.ResourceIds2.Reduce_success;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ReduceSuccessTask4 implements Runnable {

	final OrderQueryCallback2 callback;

	ReduceSuccessTask4(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastHelper.showToast(callback.activity.context,
				callback.activity.getResources().getString(
						Reduce_success));
		// Storing the dialog in progressDialog before requesting lets the callback's dismiss on
		// the next result close it. Other query types get only the toast.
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
			// Query type 7 reloads through requestListAlt instead of requestList.
			RequestManager.requestListAlt();
		}
	}

}
