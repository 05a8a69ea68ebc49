/*
 * Rebuilds condition-order rows from OrderManager2.orderBook. For each order it records multi-leg
 * positions in selectedIndexes, builds a price label, a side label and a time, and adds an
 * OrderRecord unless the contract name contains "/". conditionCodes gets the message once for
 * every order-book entry, skipped ones included, so its indexes follow orderBook rather than
 * conditionItems. It ends by pointing queryRows at conditionItems and notifying the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.ConditionOrder;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class ConditionOrderListRefresher implements Runnable {
	final Q98OrderQueryActivity activity;
	private final String message;

	ConditionOrderListRefresher(Q98OrderQueryActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		this.activity.conditionItems.clear();
		this.activity.selectedIndexes.clear();
		this.activity.conditionCodes.clear();
		// count starts at -1 and is incremented before use, so the first entry is index "0"; every
		// entry is counted, including ones later left out of conditionItems.
		int count = -1;
		for (ConditionOrder prices : OrderManager2.orderBook) {
			count++;
			if (prices.isMultiLeg()) {
				activity.selectedIndexes.add(String.valueOf(count));
			}
			String orderprice;
			// CURRENT and ABSOLUTE show fixed resource strings; any other mode shows the limit
			// price divided by 1000, so 21500 becomes 21.5 before formatPriceTrimmed.
			if (prices.getPriceMode() == PriceMode.CURRENT) {
				orderprice = activity.context.getResources().getString(
						ResourceIds2.marketprice);
			} else if (prices.getPriceMode() == PriceMode.ABSOLUTE) {
				orderprice = activity.context.getResources().getString(
						ResourceIds2.absolute_price);
			} else {
				orderprice = Formatter
						.formatPriceTrimmed(prices.getLimitPrice() / 1000f);
			}
			String ordtime;
			if (prices.getExpiryMonth() < 10) {
				ordtime = 0 + String.valueOf(prices.getExpiryMonth());
			} else {
				ordtime = String.valueOf(prices.getExpiryMonth());
			}
			// In futures mode the label starts with the time-in-force name; a space is always
			// added, so outside futures mode it begins with " ". Day trades in futures mode then
			// get a fixed character, and the buy or sell string comes last.
			String fund = "";
			if (Quadetec.isFuturesMode()) {
				fund = String.valueOf(prices.getTimeInForce().name());
			}
			fund = String.valueOf((fund)) + " ";
			if (Quadetec.isFuturesMode()
					&& prices.getCategory() == OrderCategory.DAY_TRADE) {
				fund = String.valueOf((fund)) + "\u6c96";
			}
			if (prices.getSide() == Side.BUY) {
				fund = String.valueOf((fund))
						+ activity.context.getResources().getString(
								ResourceIds2.buy);
			} else {
				fund = String.valueOf((fund))
						+ activity.context.getResources().getString(
								ResourceIds2.sell);
			}
			// Only orders whose contract name is null or has no "/" become rows.
			if (prices.getContractName() == null || !prices.getContractName().contains("/")) {
				String stockId;
				// A code containing "W" loses its last two characters, e.g. "ABCW12" becomes
				// "ABCW".
				if (prices.getContractCode().contains("W")) {
					stockId = prices.getContractCode().substring(0,
							prices.getContractCode().length() - 2);
				} else
					stockId = prices.getContractCode();
				// A time of 0 or less keeps the dashed placeholder; otherwise the seconds are
				// zero-padded to two digits.
				String ordTime = "--:--:--";
				if (prices.getTime() > 0) {
					ordTime = Formatter.formatTime(prices.getTime())
							+ ":"
							+ String.format("%02d", prices.getSecond());
				}
				// With trade flag 0 the status column is the deal string, the dealt volume, the
				// minus string and the canceled volume, each volume shown as "---" when zero;
				// otherwise the status label comes from getStatus.
				if (prices.getTradeFlag() == 0) {
					this.activity.conditionItems.add(new OrderRecord(ordTime,
							stockId, String.valueOf(prices.getOrderVolume()), activity.context.getResources().getString(
									ResourceIds2.touchView_deal)
									+ (prices.getDealtVolume() == 0 ? "---"
											: String.valueOf(prices.getDealtVolume()))
									+ activity.context.getResources().getString(
											ResourceIds2.minus)
									+ (prices.getCanceledVolume() == 0 ? "---"
											: String.valueOf(prices.getCanceledVolume())),
							orderprice, fund, String.valueOf(prices.getDealtVolume()),
							prices.getSerialNo().trim()));
				} else {
					this.activity.conditionItems.add(new OrderRecord(ordTime,
							stockId, String.valueOf(prices.getOrderVolume()), activity
									.getOrderStatusLabel(
											prices.getStatus()), orderprice, fund,
							String.valueOf(prices.getDealtVolume()), prices.getSerialNo()
									.trim()));
				}
			}
			// Condition codes are cleared at the start of each run, then one copy of the message is
			// appended per record.
			this.activity.conditionCodes.add(this.message);
		}
		this.activity.queryRows = this.activity.conditionItems;
		this.activity.orderAdapter.notifyDataSetChanged();
	}
}
