/*
 * Rebuilds OrderQueryActivity.selectedMarkets from FutureOrders.amendRecords when run, using a
 * compact layout when Quadetec.adPending() is true and a dated full layout otherwise. Each layout
 * first tries a 16-argument two-leg row and, if building it throws, adds a 12-argument first-leg
 * row instead, so each record yields one row. Strikes and the deal price are divided by 1000
 * before formatting, while leg prices and the order price go in as their String.valueOf text. An
 * empty record list produces the no-data toast, and the account label is refreshed at the end of
 * each run.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderRecord4;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Runnable that rebuilds selectedMarkets from FutureOrders.amendRecords, one row per record.
 */
class SecondOrderListLoader
implements Runnable {
	
	 /**
	  * Handler whose activity supplies the side and category texts, and which receives the toast
	  * and the label refresh.
	  */
	 final QueryResultHandler task;
	
	 SecondOrderListLoader(QueryResultHandler task) {
		 this.task = task;
	 }
	
	 public void run() {
         // Cleared first so the rows reflect only the current amendRecords.
         OrderQueryActivity.selectedMarkets.clear();
         for (OrderRecord4 orderRecord : FutureOrders.amendRecords) {
     		// Compact layout: time only, then the deal label followed by the dealt quantity, or
     		// "---" when it prints as "0", with no remaining quantity. Sides are shown by the
     		// first character of the side text plus the month.
     		if (Quadetec.adPending()) {
     			// The two-leg row fills the second leg's side, name-strike, option type and price,
     			// then the deal price, order number and first-leg price. The fallback ends instead
     			// with the order price, order number and deal price.
     			try {
     				// The quantity column keeps the text before the first "-", so "10-2" would
     				// give "10", and text without a hyphen is kept whole. An exception raised
     				// while these arguments are built happens before add, so the fallback in the
     				// catch adds the only row for this record.
     				OrderQueryActivity.selectedMarkets.add(new OrderRecord(Formatter.formatTime(orderRecord.getTime()),
     						new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)))
     						.append("0".equals(String.valueOf(orderRecord.getDealQuantity())) ?
     								"---" : String.valueOf(orderRecord.getDealQuantity()))
     						.toString(),
     						String.valueOf(orderRecord.getQuantity()).split("-")[0],
     						"",
     						new StringBuilder(String.valueOf(task.activity.sideText(orderRecord.getFirstLeg().side).substring(0, 1)))
     						.append(String.valueOf(orderRecord.getFirstLeg().month))
     						.toString(),
     						new StringBuilder(String.valueOf(orderRecord.getFirstLeg().getName()))
     						.append("-")
     						.append(Formatter.formatPriceTrimmed(orderRecord.getFirstLeg().strike /1000.0f))
     						.toString(),
     						String.valueOf(orderRecord.getFirstLeg().optionType),
     						"",
     						new StringBuilder(String.valueOf(task.activity.sideText(orderRecord.getSecondLeg().side).substring(0, 1)))
     						.append(String.valueOf(orderRecord.getSecondLeg().month)).toString(),
     						new StringBuilder(String.valueOf(orderRecord.getSecondLeg().getName())).append("-")
     						.append(Formatter.formatPriceTrimmed(orderRecord.getSecondLeg().strike /1000.0f))
     						.toString(), String.valueOf(orderRecord.getSecondLeg().optionType), String.valueOf(orderRecord.getSecondLeg().price),
     						Formatter.formatPriceTrimmed(orderRecord.getDealPrice() / 1000.0f), String.valueOf(orderRecord.getOrderNo()),
     						String.valueOf(orderRecord.getFirstLeg().price), ""));
     			} catch (Exception ignore) {
     				// fall back to a row with the first leg only
     				OrderQueryActivity.selectedMarkets.add(new OrderRecord(Formatter.formatTime(orderRecord.getTime()),
     						new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)))
     						.append("0".equals(String.valueOf(orderRecord.getDealQuantity())) ?
     						"---" : String.valueOf(orderRecord.getDealQuantity())).toString(),
     						String.valueOf(orderRecord.getQuantity()).split("-")[0],
     						"",
     						new StringBuilder(String.valueOf(task.activity.sideText(orderRecord.getFirstLeg().side).substring(0, 1)))
     						.append(String.valueOf(orderRecord.getFirstLeg().month)).toString(),
     						new StringBuilder(String.valueOf(orderRecord.getFirstLeg().getName()))
     						.append("-")
     						.append(Formatter.formatPriceTrimmed(orderRecord.getFirstLeg().strike /1000.0f))
     						.toString(),
     						String.valueOf(orderRecord.getFirstLeg().optionType),
     						"",
     				String.valueOf(orderRecord.getPrice()), String.valueOf(orderRecord.getOrderNo()),
     						Formatter.formatPriceTrimmed(orderRecord.getDealPrice() / 1000.0f),
     						""));
     			}
     		} else {
     			// Full layout: the date in the M_D style, then the time, ":" and the unpadded
     			// seconds, so 9 seconds gives ":9". Next comes the order number, then each leg's
     			// month without side text, its name-strike, option type and price.
     			try {
     				// After the legs come the quantity, the dealt quantity, the category text for
     				// the condition and the deal price divided by 1000, so 12500 is passed as
     				// 12.5. The fallback keeps these four closing columns but replaces the second
     				// leg and the first-leg price with the order price.
     				OrderQueryActivity.selectedMarkets.add(new OrderRecord(
     						Formatter.formatDateByStyle(orderRecord
     								.getDate(),
     								DateFormat.M_D),
     						new StringBuilder(
     								String
     								.valueOf(Formatter
     										.formatTime(orderRecord
     												.getTime())))
     												.append(":")
     												.append(
     														new Integer(orderRecord
     																.getSecond())
     																.toString())
     																.toString(),
     																String
     																.valueOf(orderRecord.getOrderNo()),
     																"", String
     																.valueOf(orderRecord.getFirstLeg().month),
     																new StringBuilder(
     																		String
     																		.valueOf(orderRecord
     																				.getFirstLeg().getName()))
     																				.append("-")
     																				.append(
     																						Formatter
     																						.formatPriceTrimmed(orderRecord
     																								.getFirstLeg().strike /1000.0f))
     																								.toString(),
     																								String
     																								.valueOf(orderRecord
     																										.getFirstLeg().optionType),
     																										String
     																										.valueOf(orderRecord
     																												.getFirstLeg().price),
     																												String
     																												.valueOf(orderRecord
     																														.getSecondLeg().month),
     																														new StringBuilder(
     																																String
     																																.valueOf(orderRecord
     																																		.getSecondLeg().getName()))
     																																		.append("-")
     																																		.append(
     																																				Formatter
     																																				.formatPriceTrimmed(orderRecord
     																																						.getSecondLeg().strike /1000.0f))
     																																						.toString(),
     																																						String
     																																						.valueOf(orderRecord
     																																								.getSecondLeg().optionType),
     																																								String
     																																								.valueOf(orderRecord
     																																										.getSecondLeg().price),
     																																										String
     																																										.valueOf(orderRecord
     																																												.getQuantity()), String
     																																												.valueOf(orderRecord
     																																														.getDealQuantity()),
     																																														task.activity.categoryText(
     																																																orderRecord
     																																																.getCondition()),
     																																																Formatter
     																																																.formatPriceTrimmed(orderRecord
     																																																		.getDealPrice() /1000.0f)));
     			} catch (Exception ignore) {
     				// fall back to a row with the first leg only
     				OrderQueryActivity.selectedMarkets.add(new OrderRecord(
     						Formatter.formatDateByStyle(orderRecord
     								.getDate(),
     								DateFormat.M_D),
     						new StringBuilder(
     								String
     								.valueOf(Formatter
     										.formatTime(orderRecord
     												.getTime())))
     												.append(":")
     												.append(
     														new Integer(orderRecord
     																.getSecond())
     																.toString())
     																.toString(),
     																String
     																.valueOf(orderRecord.getOrderNo()),
     																"", String
     																.valueOf(orderRecord.getFirstLeg().month),
     																new StringBuilder(
     																		String
     																		.valueOf(orderRecord
     																				.getFirstLeg().getName()))
     																				.append("-")
     																				.append(
     																						Formatter
     																						.formatPriceTrimmed(orderRecord
     																								.getFirstLeg().strike /1000.0f))
     																								.toString(),
     																								String
     																								.valueOf(orderRecord
     																										.getFirstLeg().optionType),
     																				String
     																				.valueOf(orderRecord.getPrice()),
     																				String
     																				.valueOf(orderRecord.getQuantity()),
     																				String
     																				.valueOf(orderRecord
     																						.getDealQuantity()),
     																						task.activity.categoryText(
     																								orderRecord
     																								.getCondition()),
     																								Formatter
     																								.formatPriceTrimmed(orderRecord
     																										.getDealPrice() /1000.0f)
     				));
     			}
     		}
     	}
         // The toast appears only when there were no records; the list was already cleared at the
         // start.
         if (FutureOrders.amendRecords.size() == 0) {
        	 ToastHelper.showToast(task.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
         }
         // Called after the list is built, whether or not it is empty.
         task.activity.updateAccountLabel();
	 }
}
