/*
 * Routes result callbacks to the activity. Id 3 is an order result: it first starts or stops the
 * bid/ask query depending on the layout, then closes the wait dialog, sends the update message and
 * posts a success toast or a failure dialog. Id 4 loads result detail into the order book.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class OrderResultListener implements
		com.quadetec.android.quadetec.data.order.ResultCallback5 {
	final TradeManagementActivity activity;

	OrderResultListener(TradeManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int callbackId, boolean success, String message) {
		switch (callbackId) {
		case 3:
			// When isLpcbLayout is true, the bid/ask query starts for the cached entry of the
			// current symbol; otherwise it is stopped.
			if (Quadetec.isLpcbLayout())
				StockRecord.startBidAskQuery(PortfolioManager.symbolCache
						.get(PortfolioManager.getCurrentSymbol()));
			else {
				StockRecord.stopBidAskQuery();
			}

			TradeManagementActivity.waitDialog.dismiss();
			this.activity.sendUpdateMessage();
			if (success) {
				this.activity
						.runOnUiThread(new OrderSuccessToastTask(this));
			} else {
				this.activity.runOnUiThread(new OrderFailureDialogTask(
						this, message));
			}
			// into the order query page once function 1/2 has built it (an order placed before has no list to load), as OrderStatusListener
			if (this.activity.findViewById(com.quadetec.android.resources.ViewIds.ListView) != null) this.activity.orderBook.loadResultList(message);
			break;
		case 4:
			// Id 4 updates the detail without closing any dialog or calling sendUpdateMessage, and
			// other ids do nothing.
			this.activity.orderBook.loadResultDetail(message);
		case 5:
		}
	}
}
