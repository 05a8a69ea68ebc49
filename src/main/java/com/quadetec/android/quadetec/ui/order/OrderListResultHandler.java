/*
 * Handles an order-list query result. For an empty queryList it shows the no-data toast, empties
 * pendingOrderList and tells the adapter to redraw. Any non-empty message is then toasted as well,
 * so both toasts can appear. On the first load with no ad pending, it opens the wait dialog and
 * starts the holdings query, as OrderListLoader does.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderListResultHandler implements Runnable {

	final OrderQueryResultCallback owner;
	
	private final String message;

	OrderListResultHandler(OrderQueryResultCallback owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}


	@Override
	public void run() {
		if (TradeService.queryList.size() == 0) {
			ToastHelper.showToast(owner.activity, Quadetec.getAppContext()
					.getString(ResourceIds2.nodata));
			OrderQueryActivity.pendingOrderList.clear();
			owner.activity.orderListAdapter.notifyDataSetChanged();
		}

		// message must be non-null, since its length is read.
		if (message.length() > 0)
			ToastHelper.showToast(owner.activity, message);

		if (!Quadetec.adPending() && owner.activity.firstLoad) {
			owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(
					owner.activity, "",
					Quadetec.getAppContext().getString(ResourceIds2.Query_unit_wait), true, true);
			owner.activity.firstLoad = false;
			TradeService.requestHoldingsQuery();
		}
	}
}
