/*
 * Rebuilds the activity's dealRows from OrderManager.queryResults and makes them the displayed
 * list. For the MEGA broker, each record gives code, side, price, lots and time. For other
 * brokers, records are added only when deletion is restricted, with market name, amount and order
 * number; otherwise they are skipped. A record whose conversion throws is added in a fallback
 * layout instead. Afterwards, an empty source list shows a no-data toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.math.BigDecimal;
import java.util.List;

class OrderListLoader5 implements Runnable {
	OrderListLoader5(OrderResultHandler outer) {
		this.outer = outer;
	}

	final OrderResultHandler outer;

	public void run() {
		// Clearing first makes each run replace the rows rather than append to them.
		outer.outer.dealRows.clear();
		for (com.quadetec.android.quadetec.data.order.OrderRecord o : (List<com.quadetec.android.quadetec.data.order.OrderRecord>) OrderManager.queryResults) {
			try {

				if (BrokerConfig.getBrokerType() == BrokerType.MEGA) {
					// Price is divided by 1000.0, so 12500 shows as 12.5. Matched quantity uses
					// integer division by 1000, so 2500 gives 2 and the remainder is dropped.
					// Seconds are padded to two digits, so 7 becomes 07.
					outer.outer.dealRows
							.add(new OrderRecord(String.valueOf(o
									.getStockCode()), o.getSide(), Formatter
									.formatPriceDouble(o.getPrice() / 1000.0,
											false), String.valueOf(o
									.getMatchedQty()
									/ 1000), Formatter.formatTime(o
									.getMatchMinute())
									+ ":"
									+ String.format("%02d", o.getMatchSecond()),
									o.getStockName(), "", ""));

				} else {
					if (Quadetec.isDeleteRestricted()) {

						String mMatchedQty = "";
						String mOrderQty = "";
						String mOrderCond = "";

						// Price times matched quantity, e.g. 12500 / 1000 * 200 gives "2500";
						// computed exactly and shown as a plain number.
						mMatchedQty = BigDecimal.valueOf(o.getPrice())
								.multiply(BigDecimal.valueOf(o.getMatchedQty()))
								.movePointLeft(3).stripTrailingZeros().toPlainString();
						// The order condition is the side text followed by the raw matched
						// quantity, which is not divided by 1000.
						mOrderQty = String.valueOf(o.getMatchedQty());
						mOrderCond = o.getSide() + mOrderQty;
						// Trade type 2 passes the formatted price as the seventh argument; other
						// trade types pass formatStatus(99, price) there.
						if (o.getTradeType() == 2) {
							outer.outer.dealRows.add(new OrderRecord(OrderManager
									.getMarketName(o.getTradeType()), o
									.getStockCode(), mOrderCond, mMatchedQty,
									Formatter.formatTime(o.getMatchMinute())
											+ ":"
											+ String.format("%02d", o
													.getMatchSecond()), o
											.getStockName(), Formatter
											.formatPriceDouble(
													o.getPrice() / 1000.0,
													false),
									String.valueOf(o.getOrderNo())));
						} else {
							outer.outer.dealRows
									.add(new OrderRecord(OrderManager
											.getMarketName(o.getTradeType()), o
											.getStockCode(), mOrderCond,
											mMatchedQty, Formatter
													.formatTime(o
															.getMatchMinute())
													+ ":"
													+ String.format("%02d", o
															.getMatchSecond()),
											o.getStockName(), outer.outer.formatStatus(99, o
													.getPrice()), String
													.valueOf(o.getOrderNo())));
						}

					}
				}
			} catch (Exception e) {
				// The fallback row holds the match hour formatted as month/day, side, exchange
				// code, lots, time, name, price, and the getMatchStatusText result for 0 and the
				// matched quantity. If this itself throws, run() ends before the toast and the
				// notification.
				int mMatchedQty = new Integer("0").intValue();
				int mOrderQty = o.getMatchedQty();

				outer.outer.dealRows.add(new OrderRecord(Formatter.formatDateByStyle(o
						.getMatchHour(), DateFormat.M_D), o.getSide(), String
						.valueOf(o.getExchangeCode()), String
						.valueOf(o.getMatchedQty() / 1000),
						Formatter.formatTime(o.getMatchMinute()) + ":"
								+ String.format("%02d", o.getMatchSecond()), o
								.getStockName(), Formatter.formatPriceDouble(o
								.getPrice() / 1000.0, false), outer.outer.getMatchStatusText(
								mMatchedQty, mOrderQty)));
			}
		}

		// This checks the source list, so it fires only when queryResults is empty, not when every
		// record was skipped.
		if (OrderManager.queryResults.size() == 0) {
			ToastHelper.showToast(outer.outer,
					outer.outer.getResources().getString(ResourceIds2.nodata));

		}

		// The adapter reads displayRows, so it must point at dealRows before the change
		// notification.
		outer.outer.displayRows = outer.outer.dealRows;
		outer.outer.listAdapter.notifyDataSetChanged();
	}

}
