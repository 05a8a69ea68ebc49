/*
 * Rebuilds stockRows on the UI thread from OrderManager.cancelResults when a code-3 result arrives
 * with records. For each OrderDetail it records the index of active or halted entries in
 * selectedRows, appends the message to keys, and adds at most one eight-column row. When the loop
 * ends, by completion or by an exception, the list is published through displayRows and the
 * adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

/**
 * Detailed rebuild of stockRows from cancelResults. Row layout depends on
 * Quadetec.isOrderEnabled(), on mode 3 or 7, and on whether flags equals 2.
 */
class BuildOrderListDetailTask implements Runnable {

	final OrderResultHandler outer;
	/**
	 * Text passed with the result; it is only added to keys, once per record, and never shown.
	 */
	private final String message;

	BuildOrderListDetailTask(OrderResultHandler marketquerytransactionactivity,
			String s) {
		outer = marketquerytransactionactivity;
		message = s;
	}

	@Override
	public final void run() {
		// Both lists are emptied first so indexes in selectedRows and rows in stockRows start
		// again from zero on each result.
		outer.outer.stockRows.clear();
		outer.outer.selectedRows.clear();

		try {
			// Starts at -1 so the increment at the top of the body makes the first record index 0;
			// e.g. an active third record adds "2".
			int i = -1;
			// The for-update adds the message to keys after each record whose body ends normally,
			// so keys tracks records, not rows: a record that matches no branch still adds a key
			// and advances the index while adding no row, so selectedRows indexes refer to
			// positions in cancelResults, not in stockRows.
			for (Iterator iterator = OrderManager.cancelResults.iterator(); iterator
					.hasNext(); outer.outer.keys.add(message)) {
				OrderDetail orderdetail = (OrderDetail) iterator.next();
				i++;
				if (orderdetail.isActive() || orderdetail.isHalted()) {
					outer.outer.selectedRows.add(String.valueOf(i));
				}
				// Status 0 rows use the note or subscript text; any other status goes through the
				// guarded branch below, which only builds rows while ordering is enabled.
				if (orderdetail.getStatus() == 0) {
					// Without ordering enabled, or with another queryType, control falls to the
					// queryType 7 test, so mode 7 rows are built here whether or not ordering is
					// enabled; other modes add no row.
					if (Quadetec.isOrderEnabled()
							&& outer.outer.queryType == 3) {
						if (orderdetail.getFlags() == 2) {
							// Columns: market name for the flags, stock code, side text followed
							// by the total, note, time, remark, formatted status from the source's
							// ordinal and quantity, and title. The time joins
							// formatTime(bidPrice), a colon and askPrice padded to two digits, so
							// askPrice 5 ends in ":05".
							outer.outer.stockRows.add(new OrderRecord(
									OrderManager.getMarketName(orderdetail
											.getFlags()), orderdetail
											.getStockCode(), outer.outer
											.formatSide(orderdetail.getQuote())
											+ (new Integer(orderdetail
													.getTotal())).toString(),
									orderdetail.getNote(), Formatter
											.formatTime(orderdetail
													.getBidPrice())
											+ ":"
											+ String.format("%02d",
													(new Integer(orderdetail
															.getAskPrice()))),
									orderdetail.getRemark(),
									outer.outer.formatStatus(orderdetail
											.getSource().ordinal(),
											orderdetail.getQuantity()),
									orderdetail.getTitle()));
						} else {
							outer.outer.stockRows.add(new OrderRecord(
									OrderManager.getMarketName(orderdetail
											.getFlags()), orderdetail
											.getStockCode(), outer.outer
											.formatSide(orderdetail.getQuote())
											+ (new Integer(orderdetail
													.getTotal())).toString(),
									orderdetail.getNote(), Formatter
											.formatTime(orderdetail
													.getBidPrice())
											+ ":"
											+ String.format("%02d",
													(new Integer(orderdetail
															.getAskPrice()))),
									orderdetail.getRemark(),
									outer.outer.formatStatus(orderdetail
											.getSource().ordinal(),
											orderdetail.getQuantity()),
									orderdetail.getTitle()));
						}
					} else if (outer.outer.queryType == 7) {
						String s;
						// An empty detail text substitutes the SUBSCRIPT resource string for the
						// fourth column; otherwise the note is used.
						if (orderdetail.getDetail().toString().equals("")) {
							s = outer.outer.getResources().getString(
									ResourceIds2.SUBSCRIPT);
						} else {
							s = orderdetail.getNote();
						}
						if (orderdetail.getFlags() == 2) {
							outer.outer.stockRows.add(new OrderRecord(
									OrderManager.getMarketName(orderdetail
											.getFlags()), orderdetail
											.getStockCode(), outer.outer
											.formatSide(orderdetail.getQuote())
											+ (new Integer(orderdetail
													.getTotal())).toString(), s,
									Formatter.formatTime(orderdetail
											.getBidPrice())
											+ ":"
											+ String.format("%02d",
													(new Integer(orderdetail
															.getAskPrice()))),
									orderdetail.getRemark(),
									outer.outer.formatStatus(orderdetail
											.getSource().ordinal(),
											orderdetail.getQuantity()),
									orderdetail.getTitle()));
						} else {
							// For flags other than 2 the third column starts with formatMarket
							// instead of formatSide.
							outer.outer.stockRows.add(new OrderRecord(
									OrderManager.getMarketName(orderdetail
											.getFlags()), orderdetail
											.getStockCode(), outer.outer
											.formatMarket(orderdetail.getQuote())
											+ (new Integer(orderdetail
													.getTotal())).toString(), s,
									Formatter.formatTime(orderdetail
											.getBidPrice())
											+ ":"
											+ String.format("%02d",
													(new Integer(orderdetail
															.getAskPrice()))),
									orderdetail.getRemark(),
									outer.outer.formatStatus(orderdetail
											.getSource().ordinal(),
											orderdetail.getQuantity()),
									orderdetail.getTitle()));
						}
					}
				} else {
					// Exceptions while building a row for a non-zero status are caught here and
					// turned into the fallback row below, so one such record does not end the
					// loop.
					try {
						// With ordering disabled, or a queryType other than 3 or 7, a non-zero
						// status record adds no row.
						if (Quadetec.isOrderEnabled()) {
							if (outer.outer.queryType == 3) {
								if (orderdetail.getFlags() == 2) {
									outer.outer.stockRows
											.add(new OrderRecord(
													OrderManager
															.getMarketName(orderdetail
																	.getFlags()),
													orderdetail.getStockCode(),
													outer.outer
															.formatSide(orderdetail
																	.getQuote())
															+ (new Integer(
																	orderdetail
																			.getTotal()))
																	.toString(),
													orderdetail.getNote(),
													Formatter
															.formatTime(orderdetail
																	.getBidPrice())
															+ ":"
															+ String.format(
																	"%02d",
																	(new Integer(
																			orderdetail
																					.getAskPrice()))),
													orderdetail.getRemark(),
													outer.outer
															.formatStatus(
																	orderdetail
																			.getSource()
																			.ordinal(),
																	orderdetail
																			.getQuantity()),
													orderdetail.getTitle()));
								} else {
									outer.outer.stockRows
											.add(new OrderRecord(
													OrderManager
															.getMarketName(orderdetail
																	.getFlags()),
													orderdetail.getStockCode(),
													outer.outer
															.formatSide(orderdetail
																	.getQuote())
															+ (new Integer(
																	orderdetail
																			.getTotal()))
																	.toString(),
													orderdetail.getNote(),
													Formatter
															.formatTime(orderdetail
																	.getBidPrice())
															+ ":"
															+ String.format(
																	"%02d",
																	(new Integer(
																			orderdetail
																					.getAskPrice()))),
													orderdetail.getRemark(),
													outer.outer
															.formatStatus(
																	orderdetail
																			.getSource()
																			.ordinal(),
																	orderdetail
																			.getQuantity()),
													orderdetail.getTitle()));
								}
							} else if (outer.outer.queryType == 7) {
								String s;
								if (orderdetail.getDetail().toString()
										.equals("")) {
									s = outer.outer.getResources().getString(
											ResourceIds2.SUBSCRIPT);
								} else {
									// Unlike the status 0 path, a non-empty detail text is itself
									// used as the fourth column rather than the note.
									s = orderdetail.getDetail().toString();
								}
								if (orderdetail.getFlags() == 2) {
									// Rows for a non-zero status in mode 7 prefix the market name
									// with a fixed literal that differs between flags 2 and other
									// flags.
									outer.outer.stockRows
											.add(new OrderRecord(
													"CCC"
															+ OrderManager
																	.getMarketName(orderdetail
																			.getFlags()),
													orderdetail.getStockCode(),
													outer.outer
															.formatSide(orderdetail
																	.getQuote())
															+ (new Integer(
																	orderdetail
																			.getTotal()))
																	.toString(),
													s,
													Formatter
															.formatTime(orderdetail
																	.getBidPrice())
															+ ":"
															+ String.format(
																	"%02d",
																	(new Integer(
																			orderdetail
																					.getAskPrice()))),
													orderdetail.getRemark(),
													outer.outer
															.formatStatus(
																	orderdetail
																			.getSource()
																			.ordinal(),
																	orderdetail
																			.getQuantity()),
													orderdetail.getTitle()));
								} else {
									outer.outer.stockRows
											.add(new OrderRecord(
													"DDD"
															+ OrderManager
																	.getMarketName(orderdetail
																			.getFlags()),
													orderdetail.getStockCode(),
													outer.outer
															.formatMarket(orderdetail
																	.getQuote())
															+ (new Integer(
																	orderdetail
																			.getTotal()))
																	.toString(),
													s,
													Formatter
															.formatTime(orderdetail
																	.getBidPrice())
															+ ":"
															+ String.format(
																	"%02d",
																	(new Integer(
																			orderdetail
																					.getAskPrice()))),
													orderdetail.getRemark(),
													outer.outer
															.formatStatus(
																	orderdetail
																			.getSource()
																			.ordinal(),
																	orderdetail
																			.getQuantity()),
													orderdetail.getTitle()));
								}
							}
						}
					} catch (Exception exception) {
						// Fallback layout: month-day date from getBidCount, deal text plus market,
						// total, title, time with zero-padded askPrice, remark, status, and the
						// literal "error" as the last column.
						outer.outer.stockRows.add(new OrderRecord(Formatter
								.formatDateByStyle(orderdetail.getBidCount(),
										DateFormat.M_D), outer.outer
								.formatDealText(outer.outer,
										orderdetail.getCount(), false)
								+ outer.outer.formatMarket(orderdetail
										.getQuote()), String
								.valueOf(orderdetail.getTotal()), orderdetail
								.getTitle(), Formatter
								.formatTime(orderdetail.getBidPrice())
								+ ":"
								+ String.format("%02d",
										(new Integer(orderdetail.getAskPrice()))),
								orderdetail.getRemark(), outer.outer
								.formatStatus(orderdetail.getSource()
										.ordinal(), orderdetail.getQuantity()),
								"error"));
					}
				}
			}

		} catch (Exception exception1) {
		}

		// Any exception escaping the loop is swallowed by the outer catch, so control reaches here
		// with the rows built so far, which are then published as they are.
		if (OrderManager.cancelResults.size() == 0) {
			String s1 = outer.outer.getResources().getString(
					ResourceIds2.nodata);
			ToastHelper.showToast(outer.outer, s1);
		}

		// displayRows takes the same list object as stockRows, so the adapter shows these rows and
		// any later changes to them.
		outer.outer.displayRows = outer.outer.stockRows;
		outer.outer.adapter.notifyDataSetChanged();
	}

}
