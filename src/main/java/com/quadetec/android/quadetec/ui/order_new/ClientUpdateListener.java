/*
 * Handles the end of a client data load. It stores the current symbol's code on the activity when
 * that code is positive. It then posts a unit-label refresh, and also an order book refresh for
 * commodity type 0 under management type 2.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class ClientUpdateListener implements
		com.quadetec.android.quadetec.data.client.DoneListener {
	final TradeManagementActivity activity;

	ClientUpdateListener(TradeManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		int callbackId = Client.getSymbolCode(PortfolioManager
				.getCurrentSymbol());
		// A code of zero or below leaves the earlier symbolCode in place.
		if (callbackId > 0) {
			this.activity.symbolCode = callbackId;
		}

		this.activity.runOnUiThread(new ClientUpdateTask(this));
		if ((this.activity.getCommodityType() == 0)
 && (this.activity
				.getManagementType() == 2)) {
			this.activity.runOnUiThread(new OrderBookRefreshTask(this));
        }
	}
}
