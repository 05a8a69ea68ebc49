/*
 * Rebuilds the activity's balance rows from the shared OrderRequests2.history list and shows them.
 * Each StockDetail becomes one OrderRecord whose price column depends on its type. An entry that
 * throws while its row is built is added in a fallback layout instead. After the loop it toasts
 * when history is empty, points queryRows at balanceItems and tells the adapter to redraw, so it
 * should run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.StockDetail;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class BalanceListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	BalanceListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Clearing first means a repeated run replaces the rows rather than appending duplicates.
		this.activity.balanceItems.clear();
		for (StockDetail his : OrderRequests2.history) {
			try {
				// Prices are held scaled by 1000, so a price of 25500 with getExpiryDate() of 3
				// gives 25.5 * 3 = "76.5".
				String amount = String.valueOf(his.getPrice() / 1000f
						* his.getExpiryDate());
				// Type 2 shows the price divided by 1000 through formatPriceFloat, while every
				// other type passes the raw, unscaled price to formatStopPrice with mode 99.
				if (his.getType() == 2) {
					this.activity.balanceItems
							.add(new OrderRecord(OrderManager
									.getMarketName(his.getType()),
									his.getName(), his.getCategory()
											+ String.valueOf(his
													.getExpiryDate()),
									amount, Formatter.formatTime(his
											.getVolume())
											+ ":"
											+ String.format("%02d", his
													.getSecond()), his
											.getCode(), Formatter
											.formatPriceFloat(his
													.getPrice() / 1000f, false),
									String.valueOf(his.getExchange())));
				} else {
					this.activity.balanceItems
							.add(new OrderRecord(OrderManager
									.getMarketName(his.getType()),
									his.getName(), his.getCategory()
											+ String.valueOf(his
													.getExpiryDate()),
									amount, Formatter.formatTime(his
											.getVolume())
											+ ":"
											+ String.format("%02d", his
													.getSecond()), his
											.getCode(),
									this.activity.formatStopPrice(99, his
											.getPrice()),
									String.valueOf(his.getExchange())));
				}
			} catch (Exception e) {
				// The OrderRecord is fully built before add, so a throw inside either branch adds
				// no partial row. This layout puts the month-day date of getOpenInterest first and
				// getExpiryDate()/1000 in the amount slot, and seconds are not zero-padded (5
				// stays "5").
				this.activity.balanceItems.add(new OrderRecord(Formatter
						.formatDateByStyle(his.getOpenInterest(), DateFormat.M_D), his
						.getCategory(), String.valueOf(his.getVolume()), String.valueOf(his
						.getExpiryDate() / 1000), Formatter.formatTime(his.getVolume()) + ':'
						+ new Integer(his.getSecond()).toString(), his.getCode(),
						Formatter.formatPriceFloat(his.getPrice() / 1000f,
								false), this.activity.getDealStatusLabel(
								new Integer("0"), his.getExpiryDate())));
			}
		}
		if (OrderRequests2.history.size() == 0) {
			ToastHelper.showToast(this.activity.context, Quadetec.getAppContext().getString(ResourceIds2.returnZeroCount));
		}
		// queryRows now refers to the same list object, so later changes to balanceItems also
		// change queryRows.
		this.activity.queryRows = this.activity.balanceItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
