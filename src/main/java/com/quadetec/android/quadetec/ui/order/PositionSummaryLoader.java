/*
 * Rebuilds queryResultList from TradeService.pendingList as summary rows. Entries with a non-empty
 * code get account, name, price (brokerId divided by 100), time and type; others get just account
 * and time. A no-data toast follows an empty list, and the account label is refreshed each run.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PositionSummaryLoader implements Runnable {
	
	final OrderQueryResultCallback owner;
	
	PositionSummaryLoader(OrderQueryResultCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		OrderQueryActivity.queryResultList.clear();

		for (OrderInfo order : TradeService.pendingList) {
			try {
				// Rows are added in the try block.
				{
					// A null code throws here and lands in the catch below.
					if (order.getCode().length() > 0) {
						OrderQueryActivity.queryResultList.add(new OrderRecord(
								order.getAccount(),
								(order.getName()),
								Formatter.formatPriceFloat(
										order.getBrokerId() / 100.0f, false),
								order.getTime(),
								"",
								String.valueOf(order.getType()),
								"",
								""));
					} else {
						OrderQueryActivity.queryResultList.add(
								new OrderRecord(order.getAccount(), "", "",
										order.getTime(), "", "", "", ""));
					}
				}
			} catch (final Exception e) {
				// This row reuses the same getters without a guard. An exception here leaves run,
				// skipping the remaining entries, the toast and the label refresh.
				OrderQueryActivity.queryResultList.add(new OrderRecord(
						order.getAccount(),
						order.getName(),
						Formatter.formatPriceFloat(
								order.getBrokerId() / 100.0f, false),
						order.getTime(),
						"",
						String.valueOf(order.getType()),
						"",
						"" ));
			}
		}
		if (TradeService.pendingList.size() == 0) {
			ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
		}
		owner.activity.updateAccountLabel();
	}

}
