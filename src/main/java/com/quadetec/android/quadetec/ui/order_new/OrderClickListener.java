/*
 * Handles the order and cancel buttons. Order first needs at least one account. It may then demand
 * dialog 300 for a non-zero broker type. Otherwise it validates the order and shows a confirmation
 * dialog chosen by commodity type. Cancel closes the activity. The id of the dialog shown is kept
 * in dialogId, and the next click removes that dialog first.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderClickListener implements View.OnClickListener {
	final TradeManagementActivity order;

	OrderClickListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(View v) {
		// Removing the last shown dialog makes showDialog rebuild it from current data instead of
		// reusing the cached instance.
		TradeManagementActivity.currentActivity6.removeDialog(order.dialogId);
		int id = v.getId();
		if (id == ViewIds.btn_order) {
			if (TradeManagementActivity.accountList.size() <= 0) {
				ToastHelper
						.showToast(
								TradeManagementActivity.currentActivity6,
								TradeManagementActivity.currentActivity6
										.getResources().getString(
												ResourceIds2.no_acc));
			} else {
				// Dialog 300 is shown when the check is not skipped, the selected account's broker
				// type is non-zero and bankCaFile is null. Here the setup is looked up by
				// selectedAccountIndex, not by accountId.
				if (!order.skipBankCheck
						&& (SetupConfig.setupById
								.get(order.selectedAccountIndex)).brokerType != 0
						&& order.bankCaFile == null) {
					TradeManagementActivity.currentActivity6
							.removeDialog(300);
					TradeManagementActivity.currentActivity6
							.showDialog(300);
				} else if (order.isBuyFlag()) {
					// For buy orders, commodity type 0 maps to dialog 400, type 1 to dialog 2,
					// type 2 to dialog 4 and type 3 to dialog 200. Other types show nothing, and
					// each case shows its dialog only when validateOrder returns true.
					switch (order.getCommodityType()) {
					case 0:
						if (order.validateOrder()) {
							order.dialogId = 400;
							TradeManagementActivity.currentActivity6
									.removeDialog(100);
							TradeManagementActivity.currentActivity6
									.showDialog(400);
						}
						break;
					case 1:
						if (order.validateOrder()) {
							order.dialogId = 2;
							TradeManagementActivity.currentActivity6
									.removeDialog(2);
							TradeManagementActivity.currentActivity6
									.showDialog(2);
						}
						break;
					case 2:
						if (order.validateOrder()) {
							order.dialogId = 4;
							TradeManagementActivity.currentActivity6
									.removeDialog(4);
							TradeManagementActivity.currentActivity6
									.showDialog(4);
						}
						break;
					case 3:
						if (order.validateOrder()) {
							order.dialogId = 200;
							TradeManagementActivity.currentActivity6
									.removeDialog(200);
							TradeManagementActivity.currentActivity6
									.showDialog(200);
						}
						break;
					}
				} else {
					// Sell orders also show dialog 300 when the broker type is non-zero and
					// pinCode is empty, an extra check that buy orders skip.
					if ((SetupConfig.setupById
							.get(order.selectedAccountIndex)).brokerType != 0
							&& order.pinCode.equals("")) {
						TradeManagementActivity.currentActivity6
								.removeDialog(300);
						TradeManagementActivity.currentActivity6
								.showDialog(300);
					} else {
						// This uses the same mapping as buy, except that commodity type 0 uses
						// dialog 100 instead of 400.
						switch (order.getCommodityType()) {
						case 0:
							if (order.validateOrder()) {
								order.dialogId = 100;
								TradeManagementActivity.currentActivity6
										.removeDialog(100);
								TradeManagementActivity.currentActivity6
										.showDialog(100);
							}
							break;
						case 1:
							if (order.validateOrder()) {
								order.dialogId = 2;
								TradeManagementActivity.currentActivity6
										.removeDialog(2);
								TradeManagementActivity.currentActivity6
										.showDialog(2);
							}
							break;
						case 2:
							if (order.validateOrder()) {
								order.dialogId = 4;
								TradeManagementActivity.currentActivity6
										.removeDialog(4);
								TradeManagementActivity.currentActivity6
										.showDialog(4);
							}
							break;
						case 3:
							if (order.validateOrder()) {
								order.dialogId = 200;
								TradeManagementActivity.currentActivity6
										.removeDialog(200);
								TradeManagementActivity.currentActivity6
										.showDialog(200);
							}
							break;
						}
					}
				}
			}
		} else if (id == ViewIds.btn_cancel) {
			order.finish();
		}
	}
}
