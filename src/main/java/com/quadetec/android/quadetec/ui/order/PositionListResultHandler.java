/*
 * Reports a position query result. An empty pendingList gives a no-data toast, clears
 * queryResultList and redraws the adapter. A non-empty message is toasted afterwards, so both
 * toasts can show. The message must be non-null.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PositionListResultHandler implements Runnable {
	
	final OrderQueryResultCallback owner;
	
	private final String message;

	PositionListResultHandler(OrderQueryResultCallback owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (TradeService.pendingList.size() == 0) {
			ToastHelper.showToast(owner.activity, Quadetec.getAppContext()
					.getString(ResourceIds2.nodata));
			OrderQueryActivity.queryResultList.clear();
			owner.activity.orderListAdapter.notifyDataSetChanged();
		}

		if (message.length() > 0)
			ToastHelper.showToast(owner.activity, message);
	}

}
