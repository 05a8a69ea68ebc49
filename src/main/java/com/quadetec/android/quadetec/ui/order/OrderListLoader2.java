/*
 * Rebuilds OrderQueryActivity.pendingOrderList and reduceablePositions from
 * OrderManager.queryResults, making one OrderRecord per order. The record's field layout depends
 * on the order's status, OrderQueryActivity.queryMode, Quadetec.adPending() and the order's flags.
 * Both lists are cleared first and then filled in query order, so the position strings in
 * reduceablePositions index into pendingOrderList as long as each order adds one record. Any
 * exception that escapes the per-order handling ends the loop silently, and the no-data check and
 * updateAccountLabel still run after it.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.List;

class OrderListLoader2 implements java.lang.Runnable {
	final com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner;

	/**
	 * Text appended to OrderQueryActivity.rowLabels once for each order that is handled in full;
	 * every row gets this same label.
	 */
	private final java.lang.String label;

	OrderListLoader2(com.quadetec.android.quadetec.ui.order.OrderUpdateListener owner,
			java.lang.String str) {
		this.owner = owner;
		label = str;
	}

	@Override
	public void run() {
		// Both lists are cleared before the loop so that a reload replaces the earlier rows
		// instead of adding to them.
		com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList.clear();
		com.quadetec.android.quadetec.ui.order.OrderQueryActivity.reduceablePositions
				.clear();
		try {
			int i = 0;
			for (final com.quadetec.android.quadetec.data.order.OrderDetail o : (List<com.quadetec.android.quadetec.data.order.OrderDetail>) com.quadetec.android.quadetec.data.order.OrderManager
					.queryResults) {
				// The counter goes up before it is used, so i - 1 is the zero-based position of
				// the current order; the third order, if active or halted, stores "2".
				++i;
				// Only active or halted orders are recorded as reducible, and their positions are
				// stored as decimal strings, not integers.
				if ((o.isActive()) || (o.isHalted()))
					com.quadetec.android.quadetec.ui.order.OrderQueryActivity.reduceablePositions
							.add(String.valueOf(i - 1));

				// Status 0 chooses among three layouts. Any other status is handled in the inner
				// try further down, which can fall back to a row ending in "error".
				if (o.getStatus() == 0) {
					// The mode 3 layout needs adPending() to be true; mode 3 without it falls
					// through to the dated layout at the end of this branch. Mode 7 is checked
					// next without any adPending() condition.
					if (com.quadetec.android.quadetec.Quadetec.adPending()
							&& (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 3)) {
						// Quote text is the side text followed by the total, so a total of 300
						// appends "300". The record built from it is the same in both flags
						// branches below.
						final java.lang.String quoteText = this.owner.activity
								.sideText(o.getQuote())
								+ new java.lang.Integer(o.getTotal()).toString();
						if (o.getFlags() == 2) {
							// Record fields in order: market name for the flags value, order
							// number, quote text, note, time, remark, deal status text and stock
							// code. The time joins formatTime(getBidPrice()) to getAskPrice()
							// padded to two digits, so an ask value of 5 gives ":05".
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
									.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
											com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(o.getFlags()),
											o.getOrderNo(),
											quoteText,
											o.getNote(), com.quadetec.android.quadetec.data.format.Formatter
													.formatTime(o.getBidPrice())
													+ ":"
													+ java.lang.String.format(
															"%02d",
															o.getAskPrice()),
											o.getRemark(),
											this.owner.activity
													.dealStatusText(
															o.getSource().ordinal(),
															o.getQuantity()),
											o.getStockCode()));
						} else {
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
									.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
											com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(o.getFlags()),
											o.getOrderNo(),
											quoteText,
											o.getNote(), com.quadetec.android.quadetec.data.format.Formatter
													.formatTime(o.getBidPrice())
													+ ":"
													+ java.lang.String.format(
															"%02d",
															o.getAskPrice()),
											o.getRemark(),
											this.owner.activity
													.dealStatusText(
															o.getSource().ordinal(),
															o.getQuantity()),
											o.getStockCode()));
						}
					} else if (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 7) {
						java.lang.String note;
						// An empty market string replaces the order's note with the SUBSCRIPT
						// resource text; otherwise the order's own note is used.
						if (o.getMarket().toString().equals(""))
							note = com.quadetec.android.quadetec.Quadetec
									.getAppContext()
									.getString(
											com.quadetec.android.resources.ResourceIds2.SUBSCRIPT);
						else
							note = o.getNote();
						java.lang.String quoteText;
						// Flags value 2 builds the quote text from sideText, and every other value
						// uses sideActionText; the other fields match the mode 3 record.
						if (o.getFlags() == 2) {
							quoteText = this.owner.activity
									.sideText(o.getQuote())
									+ new java.lang.Integer(o.getTotal()).toString();
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
									.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
											com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(o.getFlags()),
											o.getOrderNo(),
											quoteText,
											note, com.quadetec.android.quadetec.data.format.Formatter
													.formatTime(o.getBidPrice())
													+ ":"
													+ java.lang.String.format(
															"%02d",
															o.getAskPrice()),
											o.getRemark(),
											this.owner.activity
													.dealStatusText(
															o.getSource().ordinal(),
															o.getQuantity()),
											o.getStockCode()));
						} else {
							quoteText = this.owner.activity
									.sideActionText(o.getQuote())
									+ new java.lang.Integer(o.getTotal()).toString();
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
									.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
											com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(o.getFlags()),
											o.getOrderNo(),
											quoteText,
											note, com.quadetec.android.quadetec.data.format.Formatter
													.formatTime(o.getBidPrice())
													+ ":"
													+ java.lang.String.format(
															"%02d",
															o.getAskPrice()),
											o.getRemark(),
											this.owner.activity
													.dealStatusText(
															o.getSource().ordinal(),
															o.getQuantity()),
											o.getStockCode()));
						}
					} else {
						// Dated layout: the first field is getBidCount() formatted as month and
						// day, then the account type text joined to the side action text, the
						// total and the stock code. The last field joins the touchView_deal text,
						// the volume, the minus text and the count, each zero shown as "---".
						// Volume 0 and count 4 give the deal text, "---", the minus text and "4".
						com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
								.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
										com.quadetec.android.quadetec.data.format.Formatter
												.formatDateByStyle(
														o.getBidCount(),
														com.quadetec.android.quadetec.data.format.DateFormat.M_D),
										this.owner.activity
												.accountTypeText(
														o.getDetail(), false)
												+ this.owner.activity
														.sideActionText(
																o.getQuote()),
										java.lang.String.valueOf(o.getTotal()),
										o.getStockCode(),
										com.quadetec.android.quadetec.data.format.Formatter
												.formatTime(o.getBidPrice())
												+ ":"
												+ java.lang.String.format(
														"%02d", o.getAskPrice()),
										o.getRemark(),
										this.owner.activity.dealStatusText(o
												.getSource().ordinal(),
												o.getQuantity()),
										com.quadetec.android.quadetec.Quadetec
												.getAppContext()
												.getString(
														com.quadetec.android.resources.ResourceIds2.touchView_deal)
												+ (o.getVolume() == 0 ? "---"
														: java.lang.String
																.valueOf(o
																		.getVolume()))
												+ com.quadetec.android.quadetec.Quadetec
														.getAppContext()
														.getString(
																com.quadetec.android.resources.ResourceIds2.minus)
												+ (o.getCount() == 0 ? "---"
														: java.lang.String
																.valueOf(o
																		.getCount()))));
					}
				} else {
					// Errors raised while building a row for a non-zero status are caught here, so
					// the order still gets a dated row ending in "error" and the loop goes on.
					try {
						if (com.quadetec.android.quadetec.Quadetec
								.adPending()
								&& (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 3
										|| com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 7)) {
							// When adPending is true but the mode is neither 3 nor 7, the dated
							// row below is added instead, so the two lists stay the same length.
							if (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 3) {
								// Same quote text and record as the status 0, mode 3 layout.
								final java.lang.String quoteText = this.owner.activity
										.sideText(o.getQuote())
										+ new java.lang.Integer(o.getTotal())
												.toString();
								if (o.getFlags() == 2) {
									com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
											.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
													com.quadetec.android.quadetec.data.order.OrderManager
															.getMarketName(o
																	.getFlags()),
													o.getOrderNo(),
													quoteText,
													o.getNote(), com.quadetec.android.quadetec.data.format.Formatter
															.formatTime(o.getBidPrice())
															+ ":"
															+ java.lang.String
																	.format(
																			"%02d",
																			o.getAskPrice()),
													o.getRemark(),
													this.owner.activity
															.dealStatusText(
																	o.getSource()
																			.ordinal(),
																	o.getQuantity()),
													o.getStockCode()));
								} else {
									com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
											.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
													com.quadetec.android.quadetec.data.order.OrderManager
															.getMarketName(o
																	.getFlags()),
													o.getOrderNo(),
													quoteText,
													o.getNote(), com.quadetec.android.quadetec.data.format.Formatter
															.formatTime(o.getBidPrice())
															+ ":"
															+ java.lang.String
																	.format(
																			"%02d",
																			o.getAskPrice()),
													o.getRemark(),
													this.owner.activity
															.dealStatusText(
																	o.getSource()
																			.ordinal(),
																	o.getQuantity()),
													o.getStockCode()));
								}
							} else if (com.quadetec.android.quadetec.ui.order.OrderQueryActivity.queryMode == 7) {
								java.lang.String market;
								java.lang.String prefixedMarket;
								// Unlike the status 0 path, here the market text itself, or
								// SUBSCRIPT when it is empty, fills the note position of the
								// record.
								if (o.getMarket().toString().equals("")) {
									market = com.quadetec.android.quadetec.Quadetec
											.getAppContext()
											.getString(
													com.quadetec.android.resources.ResourceIds2.SUBSCRIPT);
								} else {
									market = o.getMarket().toString();
								}

								// Flags 2 puts "CCC" before the market name and uses sideText for
								// the quote. Other flags use the "DDD" prefix and sideActionText
								// in the branch below.
								if (o.getFlags() == 2) {
									prefixedMarket = "CCC"
											+ com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(o.getFlags());

									com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
											.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
													prefixedMarket,
													o.getOrderNo(),
													this.owner.activity
															.sideText(
																	o.getQuote())
															+ new java.lang.Integer(
																	o.getTotal())
																	.toString(),
													market,
													com.quadetec.android.quadetec.data.format.Formatter
															.formatTime(o.getBidPrice())
															+ ":"
															+ java.lang.String
																	.format(
																			"%02d",
																			o.getAskPrice()),
													o.getRemark(),
													this.owner.activity
															.dealStatusText(
																	o.getSource()
																			.ordinal(),
																	o.getQuantity()),
													o.getStockCode()));
								} else {
									prefixedMarket = "DDD"
											+ com.quadetec.android.quadetec.data.order.OrderManager
													.getMarketName(o.getFlags());

									com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
											.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
													prefixedMarket,
													o.getOrderNo(),
													this.owner.activity
															.sideActionText(
																	o.getQuote())
															+ new java.lang.Integer(
																	o.getTotal())
																	.toString(),
													market,
													com.quadetec.android.quadetec.data.format.Formatter
															.formatTime(o.getBidPrice())
															+ ":"
															+ java.lang.String
																	.format(
																			"%02d",
																			o.getAskPrice()),
													o.getRemark(),
													this.owner.activity
															.dealStatusText(
																	o.getSource()
																			.ordinal(),
																	o.getQuantity()),
													o.getStockCode()));
								}
							}
						} else {
							// Reached when adPending() is false; it matches the status 0 dated row
							// except that the last field is alternateStatusText of the market.
							com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
									.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
											com.quadetec.android.quadetec.data.format.Formatter
													.formatDateByStyle(
															o.getBidCount(),
															com.quadetec.android.quadetec.data.format.DateFormat.M_D),
											this.owner.activity
													.accountTypeText(
															o.getDetail(), false)
													+ this.owner.activity
															.sideActionText(
																	o.getQuote()),
											java.lang.String.valueOf(o
													.getTotal()),
											o.getStockCode(),
											com.quadetec.android.quadetec.data.format.Formatter
													.formatTime(o.getBidPrice())
													+ ":"
													+ java.lang.String.format(
															"%02d",
															o.getAskPrice()),
											o.getRemark(),
											this.owner.activity.dealStatusText(o
													.getSource().ordinal(),
													o.getQuantity()),
											this.owner.activity
													.alternateStatusText(
															o.getMarket())));
						}
					} catch (final java.lang.Exception e) {
						// Fallback row in the dated layout with the literal "error" as its last
						// field. If building this row throws as well, the exception reaches the
						// outer catch and stops the loop.
						com.quadetec.android.quadetec.ui.order.OrderQueryActivity.pendingOrderList
								.add(new com.quadetec.android.quadetec.ui.order.OrderRecord(
										com.quadetec.android.quadetec.data.format.Formatter
												.formatDateByStyle(
														o.getBidCount(),
														com.quadetec.android.quadetec.data.format.DateFormat.M_D),
										this.owner.activity
												.accountTypeText(
														o.getDetail(), false)
												+ this.owner.activity
														.sideActionText(
																o.getQuote()),
										java.lang.String.valueOf(o.getTotal()),
										o.getStockCode(),
										com.quadetec.android.quadetec.data.format.Formatter
												.formatTime(o.getBidPrice())
												+ ":"
												+ java.lang.String.format(
														"%02d", o.getAskPrice()),
										o.getRemark(),
										this.owner.activity.dealStatusText(o
												.getSource().ordinal(),
												o.getQuantity()), "error"));
					}
				}
				// Added only after the order's record is stored without an escaping exception, so
				// an order that stops the loop gets no label.
				com.quadetec.android.quadetec.ui.order.OrderQueryActivity.rowLabels
						.add(label);
			}
		} catch (final java.lang.Exception ignored) {
		}
		// Checks the source list, not pendingOrderList, so the nodata toast shows only when the
		// query itself returned nothing, even if the loop stopped early.
		if (com.quadetec.android.quadetec.data.order.OrderManager
				.queryResults.size() == 0)
			com.quadetec.android.quadetec.ui.util.ToastHelper
					.showToast(
							this.owner.activity,
							com.quadetec.android.quadetec.Quadetec
									.getAppContext()
									.getString(
											com.quadetec.android.resources.ResourceIds2.nodata));
		// The account label is refreshed on every run, whether or not any rows were built.
		this.owner.activity.updateAccountLabel();
	}
}
