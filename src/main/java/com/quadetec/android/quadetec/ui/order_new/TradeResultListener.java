/*
 * Routes trade results by type. Type 0 stops the bid/ask query, dismisses the submit dialog and
 * posts a done or failed task. Types 1 and 2 post delete/reduce success or failure tasks that
 * carry the type. Types 3 and 4 dismiss the confirm dialog and show the message, and type 4 also
 * keeps it in lastMessage. Every handled type calls sendUpdateMessage, and other types do nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.ResultListener2;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class TradeResultListener implements ResultListener2 {
	final TradeManagementActivity order;

	TradeResultListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onResult(int type, boolean result, String message) {
		switch (type) {
		case 0:
			StockRecord.stopBidAskQuery();
			TradeManagementActivity.submitDialog.dismiss();
			order.sendUpdateMessage();
			if (result) {
				order.runOnUiThread(new OrderDoneTask(this));
			} else {
				order.runOnUiThread(new OrderFailedDialogTask(this, message));
			}
			break;
		case 1:
		case 2:
			TradeManagementActivity.submitDialog.dismiss();
			order.sendUpdateMessage();
			if (result) {
				order.runOnUiThread(new DeleteReduceSuccessTask(this, type));
			} else {
				order.runOnUiThread(new DeleteReduceFailedTask(this, type,
						message));
			}
			break;
		case 3:
			order.confirmDialog.dismiss();
			order.sendUpdateMessage();
			order.errorNotifier.showMessage(message);
			break;
		case 4:
			order.confirmDialog.dismiss();
			order.sendUpdateMessage();
			order.lastMessage = message;
			order.errorNotifier.showHoldMessage(message);
			break;
		case 15:
			// Only this case checks that the confirm dialog exists and is showing before it
			// dismisses it.
			if (order.confirmDialog != null && order.confirmDialog.isShowing()) {
				order.confirmDialog.dismiss();
			}
			order.sendUpdateMessage();
			break;
		}
	}
}
