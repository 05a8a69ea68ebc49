/*
 * Rebuilds stockRows on the UI thread from OrderManager.cancelResults for a code-7 result that has
 * records, one eight-column row per OrderDetail, while collecting the indexes of active or halted
 * records in selectedRows and one copy of the message per record in keys.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class BuildOrderListTask implements Runnable {

	final OrderResultHandler outer;
	/**
	 * Result text, stored once per record in keys and not shown.
	 */
	private final String message;

	BuildOrderListTask(OrderResultHandler marketquerytransactionactivity, String s) {
		outer = marketquerytransactionactivity;
		message = s;
	}

	@Override
	public final void run() {
		outer.outer.stockRows.clear();
		outer.outer.selectedRows.clear();
		// Begins at -1 so the first record gets index 0; with three records where only the last is
		// halted, selectedRows ends as ["2"].
		int i = -1;
		for (Iterator iterator = OrderManager.cancelResults.iterator(); iterator
				.hasNext();) {
			OrderDetail orderdetail = (OrderDetail) iterator.next();
			i++;
			if (orderdetail.isActive() || orderdetail.isHalted()) {
				outer.outer.selectedRows.add(String.valueOf(i));
			}
			if (orderdetail.getStatus() == 0) {

				// Columns: month-day date from getBidCount, deal text plus market, total, title,
				// time as formatTime(bidPrice) and askPrice after a colon without padding
				// (askPrice 5 gives ":5"), remark, status, then a deal summary. The summary joins
				// the deal label, the volume, the minus string and the count, each number shown as
				// "---" when zero; volume 0 and count 12 give label, "---", minus, "12".
				outer.outer.stockRows.add(new OrderRecord(Formatter
						.formatDateByStyle(orderdetail.getBidCount(),
								DateFormat.M_D), outer.outer
						.formatDealText(outer.outer, orderdetail.getCount(),
								false)
						+ outer.outer.formatMarket(orderdetail.getQuote()),
						String.valueOf(orderdetail.getTotal()), orderdetail
								.getTitle(), Formatter
								.formatTime(orderdetail.getBidPrice())
								+ ":"
								+ (new Integer(orderdetail.getAskPrice()))
										.toString(), orderdetail.getRemark(),
						outer.outer.formatStatus(orderdetail.getSource()
								.ordinal(), orderdetail.getQuantity()),
						outer.outer.getResources().getString(
								ResourceIds2.touchView_deal)
								+ (orderdetail.getVolume() == 0 ? "---"
										: String.valueOf(orderdetail
												.getVolume()))
								+ outer.outer.getResources().getString(
										ResourceIds2.minus)
								+ (orderdetail.getCount() == 0 ? "---"
										: String.valueOf(orderdetail
												.getCount()))));
			} else {
				outer.outer.stockRows.add(new OrderRecord(Formatter
						.formatDateByStyle(orderdetail.getBidCount(),
								DateFormat.M_D), outer.outer
						.formatDealText(outer.outer, orderdetail.getCount(),
								false)
						+ outer.outer.formatMarket(orderdetail.getQuote()),
						String.valueOf(orderdetail.getTotal()), orderdetail
								.getTitle(), Formatter
								.formatTime(orderdetail.getBidPrice())
								+ ":"
								+ (new Integer(orderdetail.getAskPrice()))
										.toString(), orderdetail.getRemark(),
						outer.outer.formatStatus(orderdetail.getSource()
								.ordinal(), orderdetail.getQuantity()),
						outer.outer.getResources().getString(
								ResourceIds2.touchView_deal)
								+ (orderdetail.getVolume() == 0 ? "---"
										: String.valueOf(orderdetail
												.getVolume()))
								+ outer.outer.getResources().getString(
										ResourceIds2.minus)
								+ (orderdetail.getCount() == 0 ? "---"
										: String.valueOf(orderdetail
												.getCount()))));
			}
			outer.outer.keys.add(message);

			// the list is published after every row
			if (OrderManager.cancelResults.size() == 0) {
				String s1 = outer.outer.getResources().getString(
						ResourceIds2.nodata);
				ToastHelper.showToast(outer.outer, s1);
			}

			// The handler posts this task only after seeing records in cancelResults, so normally
			// at least one pass reaches this publish.
			outer.outer.displayRows = outer.outer.stockRows;
			outer.outer.adapter.notifyDataSetChanged();
		}
	}

}
