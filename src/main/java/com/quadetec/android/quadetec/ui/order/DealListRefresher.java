package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AmendRecord;

import java.util.List;

/**
 * Rebuilds the deal list from the shared amend records and points the activity's display at it;
 * each run replaces the previous contents.
 */
class DealListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	DealListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.dealList.clear();
		// Reads the static amend record list directly, so it should not be reloaded while this
		// runs on the UI thread.
		for (AmendRecord order : (List<AmendRecord>) com.quadetec.android.quadetec.data.order.FutureOrders.amendRecords) {
			String code4 = Q98OrderQueryActivity.getStockLabel(activity,
					order.getFirstLeg().getStockId(), order.getFirstLeg().getMarket());
			// Placeholder shown when a record has neither a time nor a date.
			String oritime = "--------";
			// Time takes precedence over date; a record with both shows only the time plus
			// two-digit seconds, e.g. second 5 gives ":05".
			if (order.getTime() > 0) {
				oritime = Formatter.formatTime(order.getTime()) + ":"
						+ String.format("%02d", order.getSecond());
			} else if (order.getDate() > 0) {
				oritime = Formatter.formatMonthDay(order.getDate());
			}
			// a leg mode of 1 means the record carries a second leg
			if (order.getLegMode() == 1) {
				// Only two-leg records read the second leg, so a single-leg record never needs
				// one.
				String code5 = Q98OrderQueryActivity.getStockLabel(activity,
						order.getSecondLeg().getStockId(), order.getSecondLeg().getMarket());
				// Remaining quantity is order minus dealt, e.g. 10 ordered with 4 dealt shows
				// "4"... shows "6". Prices are stored in thousandths, so 12500 displays as 12.5.
				this.activity.dealList.add(new OrderRecord(oritime,
						Q98OrderQueryActivity.getOrderTypeText(activity, order.getOrderType()),
						String.valueOf(order.getOrderQuantity() - order.getDealQuantity()), String
								.valueOf(order.getStatus()), this.activity.getStatusText(
								order.getOrderQuantity(), order.getStatus(), order.getDealQuantity()),
						String.valueOf(order.getOrderNo().trim()),
						Q98OrderQueryActivity.getUnitText(activity,
								order.getFirstLeg().unit),
						String.valueOf(order.getFirstLeg().stockName.trim()), code4, String
								.valueOf(order.getFirstLeg().quantity), Formatter
								.formatPriceTrimmed(order.getFirstLeg().price / 1000f),
						Formatter.formatPriceTrimmed(order.getFirstLeg().dealPrice
								/ 1000f), Q98OrderQueryActivity.getUnitText(
								activity, order.getSecondLeg().unit), String
								.valueOf(order.getSecondLeg().stockName.trim()), code5, String
								.valueOf(order.getSecondLeg().quantity), Formatter
								.formatPriceTrimmed(order.getSecondLeg().price / 1000f),
						Formatter.formatPriceTrimmed(order.getSecondLeg().dealPrice
								/ 1000f)));
			} else {
				// Unlike the two-leg branch, the status text here is built with an order quantity
				// of 0.
				this.activity.dealList.add(new OrderRecord(oritime,
						Q98OrderQueryActivity.getOrderTypeText(activity, order.getOrderType()),
						String.valueOf(order.getOrderQuantity() - order.getDealQuantity()), String
								.valueOf(order.getStatus()), this.activity.getStatusText(
								0, order.getStatus(), order.getDealQuantity()),
						String.valueOf(order.getOrderNo().trim()),
						Q98OrderQueryActivity.getUnitText(activity,
								order.getFirstLeg().unit),
						String.valueOf(order.getFirstLeg().stockName.trim()), code4, String
								.valueOf(order.getFirstLeg().quantity), Formatter
								.formatPriceTrimmed(order.getFirstLeg().price / 1000f),
						Formatter.formatPriceTrimmed(order.getFirstLeg().dealPrice
								/ 1000f)));
			}
		}
		// The display list is swapped before the adapter is told, so the adapter redraws from the
		// new list.
		this.activity.queryRows = this.activity.dealList;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
