/*
 * Reports a successful reduce on the UI thread: toasts the Reduce_success string, and when the
 * activity's queryMode is 3 shows a cancelable waiting dialog and requests order data again. The
 * list adapter is refreshed in every case.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessTask implements Runnable {
	final QueryResultListener3 queryHolder;

	ReduceSuccessTask(QueryResultListener3 queryResultListener3) {
		queryHolder = queryResultListener3;
	}

	@Override
	public void run() {
		ToastHelper
				.showToast(
						queryHolder.activity.context,
						queryHolder.activity.getResources().getString(
								ResourceIds2.Reduce_success));

		if (queryHolder.activity.queryMode==3) {
			queryHolder.activity.loadingDialog = LoadingDialog
					.showIndeterminateCancelable(
							queryHolder.activity.context,
							"",
							queryHolder.activity.getResources().getString(
									ResourceIds2.Query_data_wait), true, true);

			
			// Requested after the dialog is shown so the waiting indicator is already up while the
			// request runs.
			TradeService.requestOrdersLevel2();
		}

		queryHolder.activity.listAdapter.notifyDataSetChanged();
	}
}
