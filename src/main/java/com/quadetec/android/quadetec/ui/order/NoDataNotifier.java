/*
 * Reports an empty query. When OrderManager.queryResults holds no entries, it toasts the nodata
 * text, clears pendingOrderList and notifies the activity's orderListAdapter, so the view drops
 * rows left from an earlier query. The passed message is then toasted too if it is non-empty, so
 * both toasts can appear.
 */
package com.quadetec.android.quadetec.ui.order;

class NoDataNotifier implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner;

	private final java.lang.String message;

	NoDataNotifier(com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner,
			java.lang.String str) {
		this.owner = owner;
		message = str;
	}

	@Override
	public void run() {
		if (com.quadetec.android.quadetec.data.order.OrderManager
				.queryResults.size() == 0) {
			com.quadetec.android.quadetec.ui.util.ToastHelper
					.showToast(
							this.owner.activity,
							com.quadetec.android.quadetec.Quadetec
									.getAppContext()
									.getString(
											com.quadetec.android.resources.ResourceIds2.nodata));
			com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
					.clear();
			this.owner.activity.orderListAdapter.notifyDataSetChanged();
		}
		if (message.length() > 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(
					this.owner.activity, message);
	}
}
