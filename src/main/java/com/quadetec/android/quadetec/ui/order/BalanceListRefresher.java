package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderMessages;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.StockDetail;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Rebuilds the balance list from the shared order history and toasts when it is empty.
 */
class BalanceListRefresher implements Runnable {
	private Q98OrderQueryActivity activity;

	BalanceListRefresher(final Q98OrderQueryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.balanceItems.clear();
		for (StockDetail his : (List<StockDetail>) OrderRequests2.history) {
			try {
				// Amount is price in thousandths times quantity, e.g. 12500 and 3 gives "37.5".
				String amount = String.valueOf(his.getPrice() / 1000f
						* his.getQuantity());
				// Type 2 formats the price as a plain float; other types use the activity's type
				// 99 formatting.
				if (his.getType() == 2) {
					this.activity.balanceItems
							.add(new OrderRecord(OrderMessages
									.getErrorMessage(his.getType()),
									his.getStockName(), his.getStockId()
											+ String.valueOf(his
													.getQuantity()),
									amount, Formatter.formatTime(his
											.getTime())
											+ ":"
											+ String.format("%02d", his
													.getSecond()), his
											.getOrderNo(), Formatter
											.formatPriceFloat(his
													.getPrice() / 1000f, false),
									String.valueOf(his.getSequence())));
				} else {
					this.activity.balanceItems
							.add(new OrderRecord(OrderMessages
									.getErrorMessage(his.getType()),
									his.getStockName(), his.getStockId()
											+ String.valueOf(his
													.getQuantity()),
									amount, Formatter.formatTime(his
											.getTime())
											+ ":"
											+ String.format("%02d", his
													.getSecond()), his
											.getOrderNo(),
									this.activity.formatStopPrice(99, his
											.getPrice()),
									String.valueOf(his.getSequence())));
				}
			} catch (Exception e) {
				this.activity.balanceItems.add(new OrderRecord(Formatter
						.formatDateByStyle(his.getDate(), DateFormat.M_D), his
						.getStockId(), String.valueOf(his.getVolume()), String.valueOf(his
						.getQuantity() / 1000), Formatter.formatTime(his.getTime()) + ':'
						+ new Integer(his.getSecond()).toString(), his.getOrderNo(),
						Formatter.formatPriceFloat(his.getPrice() / 1000f,
								false), this.activity.formatAmount(
								new Integer("0"), his.getQuantity())));
			}
		}
		// The empty check runs after the loop, so an empty history yields an empty list plus a
		// toast.
		if (OrderRequests2.history.size() == 0) {
			ToastHelper.showToast(this.activity.context, Quadetec.getAppContext().getString(ResourceIds2.returnZeroCount));
		}
		this.activity.queryRows = this.activity.balanceItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
