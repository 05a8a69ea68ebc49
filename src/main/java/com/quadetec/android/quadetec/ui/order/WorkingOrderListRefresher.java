/*
 * Rebuilds workingOrderItems from OrderManager2.tradeRecords and shows them. For each
 * FuturePosition it derives a display stock id, which may carry a two-digit suffix, and a time or
 * date, then adds one OrderRecord. If building that record throws, a simpler fallback record is
 * added. It ends by pointing queryRows at workingOrderItems and notifying the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FuturePosition;
import com.quadetec.android.quadetec.data.order.OrderManager2;

import java.util.List;

class WorkingOrderListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	WorkingOrderListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.workingOrderItems.clear();
		for (FuturePosition trades : OrderManager2.tradeRecords) {
			String stockId;
			String ordtime;
			// Pads to two digits, so a quantity of 7 becomes "07" and 12 stays "12".
			if (trades.getQuantity() < 10) {
				ordtime = "0"
						+ String.valueOf(trades.getQuantity());
			} else {
				ordtime = String.valueOf(trades.getQuantity());
			}
			if (trades.getStockId().contains("W")) {
				stockId = trades.getStockId();
			} else
				stockId = trades.getStockId();
			// The suffix is appended only when the id neither already contains it nor contains
			// "W", e.g. "TXF" with "07" becomes "TXF07".
			if (!stockId.contains(ordtime)
					&& !stockId.contains("W")) {
				stockId = String.valueOf(trades.getStockId()
						.trim())
						+ String.valueOf(ordtime.trim());
			}
			// Uses getHighPrice as the time with getTradeUnit as padded seconds when positive,
			// else the month-day of getPrevClose when positive, else eight dashes.
			String orgTime = "--------";
			if (trades.getHighPrice() > 0) {
				orgTime = Formatter.formatTime(trades.getHighPrice())
						+ ":"
						+ String.format("%02d",
								trades.getTradeUnit());
			} else if (trades.getPrevClose() > 0) {
				orgTime = Formatter.formatMonthDay(trades
						.getPrevClose());
			}
			// The third column is price tick minus margin ratio, e.g. 10 - 4 gives "6"; the row is
			// added only after it is fully built.
			try {
				this.activity.workingOrderItems
						.add(new OrderRecord(
								orgTime,
								stockId
										.trim(),
								String.valueOf(trades
										.getPriceTick()
										- trades
												.getMarginRatio()),
								this.activity.getFillStatusLabel(
										(trades
												.getPriceTick()),
										(trades
												.getSequence()),
										(trades
												.getMarginRatio())),
								Formatter.formatPriceTrimmed(trades
										.getPrice() / 1000f),
								activity.getSideLabel(
										trades
												.getSide()),
								String
										.valueOf(trades
												.getSequence()),
								trades.getOrderNo()
										.trim()));
			} catch (Exception e) {
				// The fallback shows the raw price tick and passes 0 as the first fill-status
				// argument, and it does not trim the stock id.
				this.activity.workingOrderItems
						.add(new OrderRecord(
								orgTime,
								stockId,
								"" + (trades.getPriceTick()),
								this.activity.getFillStatusLabel(
										new Integer(0),
										(trades
												.getSequence()),
										(trades
												.getMarginRatio())),
								Formatter.formatPriceTrimmed(trades
										.getPrice() / 1000f),
								activity.getSideLabel(
										trades
												.getSide()),
								String
										.valueOf(trades
												.getSequence()),
								trades.getOrderNo()
										.trim()));
			}
		}
		this.activity.queryRows = this.activity.workingOrderItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
