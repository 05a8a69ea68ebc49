/*
 * Receives query replies and passes each response code to a Runnable posted with
 * activity.runOnUiThread. For codes 1, 2 and 5 it picks a success or failure handler by the
 * success flag. For codes 3, 4 and 6 it picks by whether RequestManager's detailRecords,
 * ledgerRecords or pageRecords list is non-empty. Any open waitDialog is dismissed before this
 * routing.
 */
package com.quadetec.android.quadetec.ui.order;

class OrderQueryCallback implements com.quadetec.android.quadetec.data.order.ResultCallback2 {
	final com.quadetec.android.quadetec.ui.order.OrderQueryActivity activity;

	OrderQueryCallback(com.quadetec.android.quadetec.ui.order.OrderQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode, boolean success, java.lang.String reply) {
		// A null waitDialog is skipped, and dismiss is called only on a dialog that is still
		// showing.
		if ((activity.waitDialog != null)
				&& (activity.waitDialog.isShowing()))
			activity.waitDialog.dismiss();

		switch (responseCode) {
		case 1:
			if (success == true) {
				activity.runOnUiThread(new DeleteSuccessHandler(this));
			} else {
				activity.runOnUiThread(new DeleteFailedNotifier2(this, reply));
			}
			break;

		case 2:
			if (success == true) {
				activity.runOnUiThread(new ReduceSuccessHandler(this));
			} else {
				activity.runOnUiThread(new ReduceFailedNotifier2(this, reply));
			}
			break;

		case 3:
			// Code 3 ignores the success flag, and either handler receives the reply text.
			if (com.quadetec.android.quadetec.data.order.RequestManager.detailRecords.size() > 0) {
				activity.runOnUiThread(new OrderListBuilder(this, reply));
			} else {
				activity.runOnUiThread(new OrderListRefresher2(this, reply));
			}
			break;

		case 4:
			if (com.quadetec.android.quadetec.data.order.RequestManager.ledgerRecords.size() > 0) {
				activity.runOnUiThread(new OrderListLoader3(this));
			} else {
				activity.runOnUiThread(new ShowMessageTask(this, reply));
			}
			break;

		case 5:
			if (success == true) {
				activity.runOnUiThread(new OrderStockLoader(this));
			} else {
				activity.runOnUiThread(new MessageShower(this, reply));
			}
			break;

		case 6:
			if ((activity.waitDialog != null)
					&& (activity.waitDialog.isShowing()))
				activity.waitDialog.dismiss();

			if (com.quadetec.android.quadetec.data.order.RequestManager.pageRecords.size() > 0) {
				activity.runOnUiThread(new OrderRowsFiller(this));
			} else {
				activity.runOnUiThread(new EmptyRowsFiller(this));
			}
			break;

		// Code 7 posts nothing itself; it calls postUpdate only while adPending() is true and
		// otherwise does nothing.
		case 7:
			if (com.quadetec.android.quadetec.Quadetec.adPending()) {
				activity.postUpdate();
			}
			break;

		default:
			// Unknown codes show the nodata toast straight from the calling thread instead of
			// through runOnUiThread.
			com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(activity, com.quadetec.android.quadetec.Quadetec.getAppContext().getString(
					com.quadetec.android.resources.ResourceIds2.nodata));
		}
	}
}
