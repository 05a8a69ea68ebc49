/*
 * Handles the OK button of the delete confirmation dialog that DeleteOrderClickListener builds. It
 * picks which request to send from Order.resumeCount, and in some branches also from
 * Quadetec.adPending() and OrderQueryActivity.queryMode. It then shows a cancelable loading
 * dialog, empties the activity's shared selection lists and refreshes the account label.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteOrderClickListener parent;

	DeleteConfirmListener(DeleteOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// These resumeCount values match the branches DeleteOrderClickListener used to choose its
		// source list. 0, 1 and 4 each have a branch here, and any other value falls through to
		// the FutureOrders calls.
		if (Order.resumeCount == 0) {
			TradeService.requestBalance();
		} else if (Order.resumeCount == 1) {
			if (Quadetec.adPending()) {
				if (OrderQueryActivity.queryMode == 7)
					RequestManager.requestSummaryAlt();
				else
					RequestManager.requestSummary();
			} else {
				RequestManager.requestSummary();
			}
		} else if (Order.resumeCount == 4) {
			OrderManager.requestOrderHistory();
		} else if (Quadetec.adPending()) {
			if (OrderQueryActivity.queryMode == 7)
				FutureOrders.queryOrderStatus();
			else
				FutureOrders.placeOrder();
		} else {
			FutureOrders.placeOrder();
		}
		String waitMessage = Quadetec.getAppContext().getString(
				ResourceIds2.deleting_wait);

		// The loading dialog is shown after the request call has been made and is stored in the
		// activity's waitDialog field.
		parent.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(
				parent.activity, "", waitMessage, true, true);

		// All three shared lists are emptied once the request is sent. A new row must be selected
		// before DeleteOrderClickListener will pass its empty-selection check again.
		OrderQueryActivity.selectedPositions.clear();
		OrderQueryActivity.deletablePositions.clear();
		OrderQueryActivity.modifiablePositions.clear();

		this.parent.activity.updateAccountLabel();
	}
}
