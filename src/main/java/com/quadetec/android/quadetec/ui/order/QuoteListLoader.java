/*
 * Each deal's row is built inside its own try, and a failure falls back to a simpler dated row so
 * the deal still gets listed. Prices come scaled by 1000 and are divided by 1000.0F before
 * formatting, and several layouts also divide the matched quantity by 1000. After the loop, an
 * empty OrderManager.queryResults brings the nodata toast, and the activity's account label is
 * refreshed in every case.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.List;

/**
 * Rebuilds queryResultList from OrderManager.queryResults with one record per deal, using a layout
 * chosen by broker type and adPending.
 */
class QuoteListLoader implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner;

	QuoteListLoader(com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Cleared first so each run replaces the earlier rows.
		com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultList
				.clear();
		for (final com.quadetec.android.quadetec.data.order.OrderRecord deal : (List<com.quadetec.android.quadetec.data.order.OrderRecord>) com.quadetec.android.quadetec.data.order.OrderManager
				.queryResults) {
			try {
				// For the MEGA broker type, the row holds stock code, side, the price divided by
				// 1000, the matched quantity divided by 1000, the match time and the stock name,
				// with two empty last fields; adPending() is not consulted.
				if (com.quadetec.android.quadetec.data.order.BrokerConfig
						.getBrokerType() == com.quadetec.android.quadetec.data.order.BrokerType.MEGA)
					com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultList
							.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
									java.lang.String
											.valueOf(deal.getStockCode()), deal
											.getSide(), com.quadetec.android.quadetec.data.format.Formatter
											.formatPriceFloat(
													deal.getPrice() / 1000.0F,
													false),
									java.lang.String.valueOf(deal
											.getMatchedQty() / 1000),
									com.quadetec.android.quadetec.data.format.Formatter
											.formatTime(deal.getMatchHour())
											+ ":"
											+ java.lang.String.format("%02d",
													deal.getMatchMinute()), deal
											.getStockName(), "", ""));
				else {
					if (com.quadetec.android.quadetec.Quadetec
							.adPending()) {
						// The amount is the price divided by 1000 as a float, times the matched
						// quantity, turned into text; a price of 12500 with 200 matched gives 12.5
						// × 200 = "2500.0".
						final java.lang.String amount = java.lang.String
								.valueOf((deal.getPrice() / 1000.0F)
										* deal.getMatchedQty());
						// Trade type 2 puts the formatted price in the seventh field, and other
						// types put dealStatusText(99, raw price) there instead; the last field is
						// the order number.
						if (deal.getTradeType() == 2) {
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultList.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
									com.quadetec.android.quadetec.data.order.OrderManager.getMarketName(deal.getTradeType()),
									deal.getStockCode(),
									deal.getSide() + java.lang.String.valueOf(deal.getMatchedQty()),
									amount,
									com.quadetec.android.quadetec.data.format.Formatter.formatTime(deal.getMatchHour())
											+ ":"
											+ java.lang.String.format("%02d",
													deal.getMatchMinute()),
									deal.getStockName(),
									com.quadetec.android.quadetec.data.format.Formatter
											.formatPriceFloat(deal.getPrice() / 1000.0F, false),
									java.lang.String.valueOf(deal.getOrderNo())));
						} else {
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultList
									.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
											com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(deal
															.getTradeType()),
											deal.getStockCode(), deal.getSide()
													+ java.lang.String
															.valueOf(deal
																	.getMatchedQty()),
											amount,
											com.quadetec.android.quadetec.data.format.Formatter
													.formatTime(deal
															.getMatchHour())
													+ ":"
													+ java.lang.String.format(
															"%02d",
															deal.getMatchMinute()),
											deal.getStockName(),
											this.owner.activity.dealStatusText(
													99, deal.getPrice()),
											java.lang.String.valueOf(deal
													.getOrderNo())));
						}
					} else {
						// Without adPending(), the row starts with the match date as month and
						// day. It ends with priceText, which gets the exchange code as an integer
						// times 1000 and the matched quantity divided by 1000.
						com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultList
								.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
										com.quadetec.android.quadetec.data.format.Formatter
												.formatDateByStyle(
														deal.getMatchDate(),
														com.quadetec.android.quadetec.data.format.DateFormat.M_D),
										deal.getSide(),
										java.lang.String.valueOf(deal.getExchangeCode()),
										java.lang.String.valueOf(deal.getMatchedQty() / 1000),
										com.quadetec.android.quadetec.data.format.Formatter.formatTime(deal.getMatchHour())
												+ ":"
												+ java.lang.String.format("%02d", deal.getMatchMinute()),
										deal.getStockName(),
										com.quadetec.android.quadetec.data.format.Formatter
												.formatPriceFloat(deal.getPrice() / 1000.0F, false),
										this.owner.activity
												.priceText(
														new java.lang.Integer(deal.getExchangeCode()).intValue() * 1000,
														deal.getMatchedQty() / 1000)));
					}
				}
			} catch (final Exception e) {
				// Fallback row for a deal whose normal row threw, in the same dated layout. The
				// minute is added without zero padding, so minute 5 gives ":5", and priceText gets
				// 0 and the matched quantity not divided by 1000.
				com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryResultList
						.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
								com.quadetec.android.quadetec.data.format.Formatter
										.formatDateByStyle(
												deal.getMatchDate(),
												com.quadetec.android.quadetec.data.format.DateFormat.M_D),
								deal.getSide(), java.lang.String
										.valueOf(deal.getExchangeCode()),
								java.lang.String.valueOf(deal.getMatchedQty() / 1000),
								com.quadetec.android.quadetec.data.format.Formatter
										.formatTime(deal.getMatchHour())
										+ ":"
										+ new java.lang.Integer(deal
												.getMatchMinute()).toString(),
								deal.getStockName(),
								com.quadetec.android.quadetec.data.format.Formatter
										.formatPriceFloat(deal.getPrice() / 1000.0F,
												false),
								this.owner.activity
										.priceText(
												new java.lang.Integer("0")
														.intValue(),
												deal.getMatchedQty())));
			}
		}
		// Checks the source list, not queryResultList, so the toast reports an empty query, not
		// rows that failed.
		if (com.quadetec.android.quadetec.data.order.OrderManager
				.queryResults.size() == 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper
					.showToast(
							this.owner.activity,
							com.quadetec.android.quadetec.Quadetec
									.getAppContext()
									.getString(
											com.quadetec.android.resources.ResourceIds2.nodata));
		// Refreshed even when no rows were built.
		this.owner.activity.updateAccountLabel();
	}
}
