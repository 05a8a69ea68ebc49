/*
 * Rebuilds dealList from FutureOrders.amendRecords and shows it. Each OrderRecord4 becomes one row
 * with a time, a category label, the remaining and pending quantities, a fill status and the first
 * leg's details. Records flagged as two-leg also carry the second leg's fields in a longer
 * OrderRecord. It ends by pointing queryRows at dealList and notifying the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRecord4;

import java.util.List;

class DealListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	DealListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.dealList.clear();
		for (OrderRecord4 order : com.quadetec.android.quadetec.data.order.FutureOrders.amendRecords) {
			// The mapped contract label is placed next to the trimmed raw leg code in the row.
			String code4 = activity.mapFutureContract(
					order.getFirstLeg().code, order.getFirstLeg().getExpiryCode());
			// Uses the time when positive, else the month-day of the date when positive, else
			// eight dashes.
			String oritime = "--------";
			if (order.getTime() > 0) {
				oritime = Formatter.formatTime(order.getTime()) + ":"
						+ String.format("%02d", order.getSecond());
			} else if (order.getDate() > 0) {
				oritime = Formatter.formatMonthDay(order.getDate());
			}
			// a leg mode of 1 means the record carries a second leg
			if (order.getLegFlag() == 1) {
				String code5 = activity.mapFutureContract(
						order.getSecondLeg().code, order.getSecondLeg().getExpiryCode());
				// The remaining quantity is quantity minus deal quantity, so 10 ordered with 4
				// dealt shows "6"; strikes and prices are divided by 1000 before trimming.
				this.activity.dealList.add(new OrderRecord(oritime,
						activity.getOrderCategoryLabel(order.getPositionType()),
						String.valueOf(order.getQuantity() - order.getDealQuantity()), String
								.valueOf(order.getPendingQuantity()), this.activity.getFillStatusLabel(
								order.getQuantity(), order.getPendingQuantity(), order.getDealQuantity()),
						String.valueOf(order.getOrderNo().trim()),
						activity.getSideLabel(
								order.getFirstLeg().side),
						String.valueOf(order.getFirstLeg().code.trim()), code4, String
								.valueOf(order.getFirstLeg().quantity), Formatter
								.formatPriceTrimmed(order.getFirstLeg().strike / 1000f),
						Formatter.formatPriceTrimmed(order.getFirstLeg().price
								/ 1000f), activity.getSideLabel(
								order.getSecondLeg().side), String
								.valueOf(order.getSecondLeg().code.trim()), code5, String
								.valueOf(order.getSecondLeg().quantity), Formatter
								.formatPriceTrimmed(order.getSecondLeg().strike / 1000f),
						Formatter.formatPriceTrimmed(order.getSecondLeg().price
								/ 1000f)));
			} else {
				// This branch passes 0 to getFillStatusLabel where the two-leg branch passes the
				// order quantity.
				this.activity.dealList.add(new OrderRecord(oritime,
						activity.getOrderCategoryLabel(order.getPositionType()),
						String.valueOf(order.getQuantity() - order.getDealQuantity()), String
								.valueOf(order.getPendingQuantity()), this.activity.getFillStatusLabel(
								0, order.getPendingQuantity(), order.getDealQuantity()),
						String.valueOf(order.getOrderNo().trim()),
						activity.getSideLabel(
								order.getFirstLeg().side),
						String.valueOf(order.getFirstLeg().code.trim()), code4, String
								.valueOf(order.getFirstLeg().quantity), Formatter
								.formatPriceTrimmed(order.getFirstLeg().strike / 1000f),
						Formatter.formatPriceTrimmed(order.getFirstLeg().price
								/ 1000f)));
			}
		}
		this.activity.queryRows = this.activity.dealList;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
