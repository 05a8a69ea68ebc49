/*
 * Rebuilds the order-query lists from FutureOrders.orderRecords when run: orderRows gets one
 * display row per record, checkedRows gets the positions of modifiable records, and pendingVolumes
 * gets one copy of the code per record. Each record takes one of six row layouts. The layout is
 * chosen by Quadetec.adPending(), then by the spread or leg flag that adds a second leg, then by
 * the trade flag, which picks deal/remain text or status text. Prices and strikes are divided by
 * 1000 before formatting. The lists are static fields of OrderQueryActivity, and the run ends by
 * refreshing the activity's account label.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderListLoader4
implements Runnable {
	
	/**
	 * Handler whose activity supplies the side, status and condition texts, and which receives the
	 * toast and the account-label refresh.
	 */
	final QueryResultHandler task;
	/**
	 * Appended to pendingVolumes once for each record, the same value whatever the record holds.
	 */
	private final String code;
	
	OrderListLoader4(QueryResultHandler task, String string) {
		this.task = task;
		code = string;
	}
	
	public void run() {
		// orderRows and checkedRows are cleared first so that a run replaces the previous result;
		// pendingVolumes is only appended to in this method, never cleared.
		OrderQueryActivity.orderRows.clear();
		OrderQueryActivity.checkedRows.clear();
		// Starts at -1 because it is incremented at the top of each pass, so the first record gets
		// index 0; each branch below adds exactly one row, so the index also matches the record's
		// position in orderRows.
		int index = -1;
		for (OrderItem3 i : FutureOrders.orderRecords) {
			index++;
			if (i.isModifiable()) {
				// Positions are stored as strings, so modifiable records at positions 0 and 2 give
				// "0" and "2".
				OrderQueryActivity.checkedRows.add(String.valueOf(index));
			}
			String price = null;
			// A CURRENT price mode shows the market-price label instead of a number; otherwise the
			// stored price is divided by 1000, so 12500 reaches formatPriceTrimmed as 12.5.
			if (i.getPriceMode() == PriceMode.CURRENT) {
				price = Quadetec.getAppContext().getString(ResourceIds2.marketprice);
			} else {
				price = Formatter.formatPriceTrimmed(i.getPrice() / 1000.0f);
			}
			// Compact layout: the time column holds only the formatted time and no date. Each leg
			// shows just the first character of its side text plus the month.
			if (Quadetec.adPending()) {
				String commodityId = i.getFirstLeg().getName();
				String deal;
				// In query mode 7 the deal column shows the status text. In other modes it shows
				// the deal label, the dealt quantity, a space, the minus label and the remaining
				// quantity, with "---" for any quantity that prints as "0". So 0 dealt and 5
				// remaining gives the deal label, "--- ", the minus label and "5".
				if (OrderQueryActivity.queryMode == 7) {
					deal = task.activity.getStatusText(i
							.getStatus().ordinal());
				} else {
					deal = new StringBuilder(
							String.valueOf(Quadetec.getAppContext()
									.getString(ResourceIds2.touchView_deal)))
							.append("0".equals(String.valueOf(i.getDealQuantity())) ? "---": String.valueOf(i.getDealQuantity()))
							.append(" ")
							.append(
									Quadetec.getAppContext().getString(
											ResourceIds2.minus))
							.append("0".equals(String.valueOf(i.getRemainQuantity())) ? "---": String.valueOf(i.getRemainQuantity())).toString();
				}
				// A spread order gets a second-leg block after the first leg, built the same way
				// from the second leg's side, month, name, strike and option type.
				if (i.getSpreadFlag() == 1) {
					// Stays empty if reading the second leg's name throws; that exception is
					// discarded.
					String nameB = "";
					try {
						nameB = i.getSecondLeg().getName();
					} catch (Exception ignore) {
					}
					// Trade flag 0 puts the deal text in the second column; any other value puts
					// the status text there, whatever the query mode.
					if (i.getTradeFlag() == 0) {
						// The side column is the first character of sideText plus the month, so a
						// side text starting with S and month 9 gives "S9". The contract column is
						// the name, "-" and strike/1000, so a strike of 2500 passes 2.5 to
						// formatPriceTrimmed.
						OrderQueryActivity.orderRows.add(new OrderRecord(
								Formatter.formatTime(i.getTime()),
								deal,
								String.valueOf(i.getQuantity()),
								i.getOrderType().name(),
								new StringBuilder(
										String
												.valueOf(
														task.activity
																.sideText(
																		i.getFirstLeg().side)
																.substring(0, 1)))
										.append(String.valueOf(i.getFirstLeg().month))
										.toString(),
								new StringBuilder(String.valueOf(commodityId))
										.append("-")
										.append(
												Formatter
														.formatPriceTrimmed(
																i.getFirstLeg().strike / 1000.0f))
										.toString(), String.valueOf(i
										.getFirstLeg().optionType), "", new StringBuilder(
										String
												.valueOf(
														task.activity
																.sideText(
																		i.getSecondLeg().side)
																.substring(0, 1)))
										.append(String.valueOf(i.getSecondLeg().month))
										.toString(), new StringBuilder(
										String.valueOf(nameB)).append("-")
										.append(
												Formatter
														.formatPriceTrimmed(
																i.getSecondLeg().strike / 1000.0f))
										.toString(), String.valueOf(i
										.getSecondLeg().optionType), "",task.activity.getConditionText(i.getCondition()), price,
								String.valueOf(i.getOrderNo()), ""));
					} else {
						OrderQueryActivity.orderRows.add(new OrderRecord(
								Formatter.formatTime(i.getTime()),
								task.activity.getStatusText(i
										.getStatus().ordinal()),
								String.valueOf(i.getQuantity()),
								i.getOrderType().name(),
								new StringBuilder(
										String
												.valueOf(
														task.activity
																.sideText(
																		i.getFirstLeg().side)
																.substring(0, 1)))
										.append(String.valueOf(i.getFirstLeg().month))
										.toString(),
								new StringBuilder(String.valueOf(commodityId))
										.append("-")
										.append(
												Formatter
														.formatPriceTrimmed(
																i.getFirstLeg().strike / 1000.0f))
										.toString(), String.valueOf(i
										.getFirstLeg().optionType), "", new StringBuilder(
										String
												.valueOf(
														task.activity
																.sideText(
																		i.getSecondLeg().side)
																.substring(0, 1)))
										.append(String.valueOf(i.getSecondLeg().month))
										.toString(), new StringBuilder(
										String.valueOf(nameB)).append("-")
										.append(
												Formatter
														.formatPriceTrimmed(
																i.getSecondLeg().strike / 1000.0f))
										.toString(), String.valueOf(i
										.getSecondLeg().optionType), "", task.activity.getConditionText(i.getCondition()), price,
								String.valueOf(i.getOrderNo()), ""));
					}
					// The code is recorded and the loop continues, so a compact record never falls
					// through to the full layouts below.
					OrderQueryActivity.pendingVolumes.add(code);
					continue;
				}
				// Single-leg compact row: the same columns as the spread row, without the
				// second-leg block.
				if (i.getTradeFlag() == 0) {
					OrderQueryActivity.orderRows.add(new OrderRecord(
							Formatter.formatTime(i.getTime()),
							deal,
							String.valueOf(i.getQuantity()),
							i.getOrderType().name(),
							new StringBuilder(
									String
											.valueOf(
													task.activity
															.sideText(
																	i.getFirstLeg().side)
															.substring(0, 1)))
									.append(String.valueOf(i.getFirstLeg().month))
									.toString(),
							new StringBuilder(String.valueOf(commodityId))
									.append("-").append(
											Formatter.formatPriceTrimmed(
													i.getFirstLeg().strike / 1000.0f))
									.toString(), String.valueOf(i
									.getFirstLeg().optionType), "", task.activity.getConditionText(i.getCondition()), price, String.valueOf(i
									.getOrderNo()), ""));
				} else {
					OrderQueryActivity.orderRows.add(new OrderRecord(
							Formatter.formatTime(i.getTime()),
							task.activity.getStatusText(i
									.getStatus().ordinal()),
							String.valueOf(i.getQuantity()),
							i.getOrderType().name(),
							new StringBuilder(
									String
											.valueOf(
													task.activity
															.sideText(
																	i.getFirstLeg().side)
															.substring(0, 1)))
									.append(String.valueOf(i.getFirstLeg().month))
									.toString(),
							new StringBuilder(String.valueOf(commodityId))
									.append("-").append(
											Formatter.formatPriceTrimmed(
													i.getFirstLeg().strike / 1000.0f))
									.toString(), String.valueOf(i
									.getFirstLeg().optionType), "",task.activity.getConditionText(i.getCondition()), price, String.valueOf(i
									.getOrderNo()), ""));
				}
				OrderQueryActivity.pendingVolumes.add(code);
				continue;
			}
			// Full layout, used when adPending is false. It shows the date in the M_D style, the
			// time with seconds, the order number, the full side text plus the month, and each
			// leg's own price divided by 1000 beside its strike. Leg flag 1 adds the second leg's
			// columns.
			if (i.getLegFlag() == 1) {
				// Trade flag 0 ends the row with the deal/remain text, built as in the compact
				// layout but with no query-mode-7 substitution; any other value ends it with the
				// status text.
				if (i.getTradeFlag() == 0) {
					// The time column is the formatted time, a colon and the seconds padded to
					// two digits, so 9 seconds appears as ":09".
					OrderQueryActivity.orderRows.add(new OrderRecord(
							Formatter.formatDateByStyle(i.getDate(),
									DateFormat.M_D),
							new StringBuilder(
									String.valueOf(Formatter.formatTime(i.getTime())))
									.append(":")
									.append(
											String.format("%02d", new Integer(i.getTimeSeconds())))
									.toString(), String.valueOf(i.getOrderNo()), "", new StringBuilder(String.valueOf(task.activity.sideText(
											i.getFirstLeg().side))).append(String.valueOf(i
											.getFirstLeg().month)).toString(),
							new StringBuilder(String.valueOf(i.getFirstLeg().getName()))
									.append("-").append(
											Formatter.formatPriceTrimmed(i.getFirstLeg().strike / 1000.0f))
									.toString(), String.valueOf(i.getFirstLeg().optionType),
							Formatter.formatPriceTrimmed(i.getFirstLeg().price / 1000.0f), new StringBuilder(String.valueOf(task.activity.sideText(
							i.getSecondLeg().side))).append(String.valueOf(i
							.getSecondLeg().month)).toString(),
							new StringBuilder(String.valueOf(i.getSecondLeg().getName()))
									.append("-").append(
											Formatter.formatPriceTrimmed(i.getSecondLeg().strike / 1000.0f))
									.toString(), String.valueOf(i.getSecondLeg().optionType),
							Formatter.formatPriceTrimmed(i.getSecondLeg().price / 1000.0f), String
									.valueOf(i.getQuantity()), price,task.activity.getConditionText(i.getCondition()),new StringBuilder(
									String
											.valueOf(
													Quadetec.getAppContext().
													getString(ResourceIds2.touchView_deal)))
											.append(
													"0".equals(String.valueOf(i.getDealQuantity())) ? "---" : String.valueOf(i.getDealQuantity())).append(" ")
											.append(Quadetec.getAppContext().
													getString(ResourceIds2.minus))
											.append("0".equals(String.valueOf(i.getRemainQuantity())) ? "---"
													: String.valueOf(i.getRemainQuantity())).toString()));
				} else {
					OrderQueryActivity.orderRows.add(new OrderRecord(
							Formatter.formatDateByStyle(i.getDate(),
									DateFormat.M_D),
							new StringBuilder(
									String.valueOf(Formatter.formatTime(i.getTime())))
									.append(":")
									.append(
											String.format("%02d", new Integer(i.getTimeSeconds())))
									.toString(), String.valueOf(i.getOrderNo()), "", new StringBuilder(String.valueOf(task.activity.sideText(
											i.getFirstLeg().side))).append(String.valueOf(i
											.getFirstLeg().month)).toString(),
							new StringBuilder(String.valueOf(i.getFirstLeg().getName()))
									.append("-").append(
											Formatter.formatPriceTrimmed(i.getFirstLeg().strike / 1000.0f))
									.toString(), String.valueOf(i.getFirstLeg().optionType),
							Formatter.formatPriceTrimmed(i.getFirstLeg().price / 1000.0f), new StringBuilder(String.valueOf(task.activity.sideText(
							i.getSecondLeg().side))).append(String.valueOf(i
							.getSecondLeg().month)).toString(),
							new StringBuilder(String.valueOf(i.getSecondLeg().getName()))
									.append("-").append(
											Formatter.formatPriceTrimmed(i.getSecondLeg().strike / 1000.0f))
									.toString(), String.valueOf(i.getSecondLeg().optionType),
							Formatter.formatPriceTrimmed(i.getSecondLeg().price / 1000.0f), String
									.valueOf(i.getQuantity()), price, task.activity.getConditionText(i.getCondition()), 
											task.activity.getStatusText(i
													.getStatus().ordinal())));
				}
				// Together with the continue statements above and the append at the loop's end,
				// each record adds the code exactly once.
				OrderQueryActivity.pendingVolumes.add(code);
				continue;
			}
			// Single-leg full row: the same columns as the leg-flag row, without the second leg.
			if (i.getTradeFlag() == 0) {
				OrderQueryActivity.orderRows.add(new OrderRecord(
						Formatter.formatDateByStyle(i.getDate(),
								DateFormat.M_D),
						new StringBuilder(String.valueOf(Formatter.formatTime(i
								.getTime()))).append(":").append(
								String.format("%02d", new Integer(i.getTimeSeconds()))).toString(),
						String.valueOf(i.getOrderNo()), "", new StringBuilder(String.valueOf(task.activity.sideText(
								i.getFirstLeg().side))).append(String.valueOf(i
								.getFirstLeg().month)).toString(),
						new StringBuilder(String.valueOf(i.getFirstLeg().getName()))
								.append("-").append(
										Formatter
												.formatPriceTrimmed(i.getFirstLeg().strike / 1000.0f))
								.toString(), String.valueOf(i.getFirstLeg().optionType),
						Formatter.formatPriceTrimmed(i.getFirstLeg().price / 1000.0f), String.valueOf(i
								.getQuantity()), price, task.activity.getConditionText(i.getCondition()), new StringBuilder(String.valueOf(Quadetec.getAppContext().
												getString(ResourceIds2.touchView_deal)))
								.append(
										"0".equals(String.valueOf(i.getDealQuantity())) ? "---" : String.valueOf(i.getDealQuantity())).append(" ")
								.append(Quadetec.getAppContext().
										getString(ResourceIds2.minus))
								.append("0".equals(String.valueOf(i.getRemainQuantity())) ? "---" : String.valueOf(i.getRemainQuantity()))
								.toString()));
			} else {
				OrderQueryActivity.orderRows.add(new OrderRecord(
						Formatter.formatDateByStyle(i.getDate(),
								DateFormat.M_D),
						new StringBuilder(String.valueOf(Formatter.formatTime(i
								.getTime()))).append(":").append(
								String.format("%02d", new Integer(i.getTimeSeconds()))).toString(),
						String.valueOf(i.getOrderNo()), "", new StringBuilder(String.valueOf(task.activity.sideText(
								i.getFirstLeg().side))).append(String.valueOf(i
								.getFirstLeg().month)).toString(),
						new StringBuilder(String.valueOf(i.getFirstLeg().getName()))
								.append("-").append(
										Formatter
												.formatPriceTrimmed(i.getFirstLeg().strike / 1000.0f))
								.toString(), String.valueOf(i.getFirstLeg().optionType),
						Formatter.formatPriceTrimmed(i.getFirstLeg().price / 1000.0f), String.valueOf(i
								.getQuantity()), price, task.activity.getConditionText(i.getCondition()),
										task.activity.getStatusText(i
												.getStatus().ordinal())));
			}
			OrderQueryActivity.pendingVolumes.add(code);
		}
		// An empty record list leaves orderRows and checkedRows empty and shows the no-data toast;
		// the account label is still refreshed below.
		if (FutureOrders.orderRecords.size() == 0) {
			ToastHelper.showToast(task.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
		}
		task.activity.updateAccountLabel();
	}
}
