package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.StockInfo;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Rebuilds the holding list from the shared pending orders and records which rows are checked or
 * marked.
 */
class HoldingListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	HoldingListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.holdingItems.clear();
		this.activity.selectedIndexes.clear();
		// Starts at -1 so the first record gets index 0; every record is counted, so indexes
		// follow the pending order list.
		int count = -1;
		for (StockInfo info : (List<StockInfo>) OrderRequests2.pendingOrders) {
			count = count + 1;
			if (info.isChecked() || info.isMarked()) {
				activity.selectedIndexes.add(String.valueOf(count));
			}
			// Condition type 0 shows a touch range with "---" for a zero bound; other types show
			// the condition price.
			if (info.getConditionType() == 0) {
				this.activity.holdingItems.add(new OrderRecord(Formatter
						.formatDateByStyle(info.getDate(), DateFormat.M_D),
						Q98OrderQueryActivity.formatStockName(activity, info.getStockId(), false)
								+ activity.getSideLabel(info.getUnit()),
						String.valueOf(info.getQuantity()), info.getStockName(),
						Formatter.formatTime(info.getTime()) + ":"
								+ String.format("%02d", info.getSecond()),
						info.getOrderNo(), this.activity.formatPriceByType(info.getPriceType()
								.ordinal(), info.getPrice()),
						Quadetec.getAppContext().getString(
								ResourceIds2.touchView_deal)
								+ (info.getRangeLow() == 0 ? "---"
										: String.valueOf(info.getRangeLow()))
								+ Quadetec.getAppContext().getString(ResourceIds2.minus)
								+ (info.getRangeHigh() == 0 ? "---"
										: String.valueOf(info.getRangeHigh()))));
			} else {
				this.activity.holdingItems.add(new OrderRecord(Formatter
						.formatDateByStyle(info.getDate(), DateFormat.M_D),

				Q98OrderQueryActivity.formatStockName(activity, info.getStockId(), false)
						+ activity.getSideLabel(info.getUnit()),

				String.valueOf(info.getQuantity()), info.getStockName(),
						Formatter.formatTime(info.getTime())
								+ ":"
								+ String.format("%02d", info.getSecond()),
						info.getOrderNo(), this.activity.formatPriceByType(info.getPriceType()
								.ordinal(), info.getPrice()),
						Q98OrderQueryActivity.getPriceText(activity, info.getConditionPrice())));
			}
		}
		// The display list is swapped before the adapter redraws.
		this.activity.queryRows = this.activity.holdingItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
