/*
 * Rebuilds holdingItems from OrderRequests2.pendingOrders, cast without checking to
 * List<StockInfo>, and records the positions of active or favorite entries in selectedIndexes.
 * Each entry becomes one row with a month-day date, an account-type label joined to a side label,
 * a time and a formatted price; its last column depends on getDecimals. It ends by pointing
 * queryRows at holdingItems and notifying the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.StockInfo;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class HoldingListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	HoldingListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.holdingItems.clear();
		this.activity.selectedIndexes.clear();
		// Starting at -1 and incrementing first makes the first entry index "0"; the indexes are
		// stored as strings.
		int count = -1;
		for (StockInfo info : (List<StockInfo>) OrderRequests2.pendingOrders) {
			count = count + 1;
			if (info.isActive() || info.isFavorite()) {
				activity.selectedIndexes.add(String.valueOf(count));
			}
			// With decimals 0 the last column is built from tick size and lot size, each "---"
			// when zero; a tick size of 3 and a lot size of 0 give the deal string, "3", the minus
			// string, then "---". Otherwise it is the order status label for getMarket.
			if (info.getDecimals() == 0) {
				this.activity.holdingItems.add(new OrderRecord(Formatter
						.formatDateByStyle(info.getLevel(), DateFormat.M_D),
						activity.getAccountTypeLabel(info.getCategory(), false)
								+ activity.getSideLabel(info.getUnit()),
						String.valueOf(info.getLowerLimit()), info.getName(),
						Formatter.formatTime(info.getVolume()) + ":"
								+ String.format("%02d", info.getFlag()),
						info.getCode(), this.activity.formatPriceOrMarket(info.getSector()
								.ordinal(), info.getReferencePrice()),
						Quadetec.getAppContext().getString(
								ResourceIds2.touchView_deal)
								+ (info.getTickSize() == 0 ? "---"
										: String.valueOf(info.getTickSize()))
								+ Quadetec.getAppContext().getString(ResourceIds2.minus)
								+ (info.getLotSize() == 0 ? "---"
										: String.valueOf(info.getLotSize()))));
			} else {
				this.activity.holdingItems.add(new OrderRecord(Formatter
						.formatDateByStyle(info.getLevel(), DateFormat.M_D),

				activity.getAccountTypeLabel(info.getCategory(), false)
						+ activity.getSideLabel(info.getUnit()),

				String.valueOf(info.getLowerLimit()), info.getName(),
						Formatter.formatTime(info.getVolume())
								+ ":"
								+ String.format("%02d", info.getFlag()),
						info.getCode(), this.activity.formatPriceOrMarket(info.getSector()
								.ordinal(), info.getReferencePrice()),
						activity.getOrderStatusLabel(info.getMarket())));
			}
		}
		this.activity.queryRows = this.activity.holdingItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
