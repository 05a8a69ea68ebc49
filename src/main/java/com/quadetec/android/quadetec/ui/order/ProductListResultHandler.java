/*
 * Reports a product query result. For an empty cacheList it clears queryResultList and redraws the
 * adapter, showing the no-data toast only when the message is empty, so the message toast is shown
 * instead of a second toast. A non-empty message is toasted in every case.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ProductListResultHandler implements Runnable {
	
	final OrderQueryResultCallback owner;
	
	private final String message;

	ProductListResultHandler(OrderQueryResultCallback owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void run() {
		if (TradeService.cacheList.size() == 0) {
			if (message.length() == 0) {
				ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(
						ResourceIds2.nodata));
			}
			OrderQueryActivity.queryResultList.clear();
			owner.activity.orderListAdapter.notifyDataSetChanged();
		}
		if (message.length() > 0)
			ToastHelper.showToast(owner.activity, message);
	}

}
