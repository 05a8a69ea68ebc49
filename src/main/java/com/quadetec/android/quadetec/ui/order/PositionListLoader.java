/*
 * Rebuilds the shared queryResultList from TradeService.pendingList, one row per entry. Entries
 * with a positive quantity get a full row; others get a row with only account and time. An entry
 * whose getters throw gets an alternate row built in the catch block. Afterwards an empty
 * pendingList gives a no-data toast, and the account label is refreshed.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PositionListLoader implements Runnable {

	final OrderQueryResultCallback owner;

	PositionListLoader(OrderQueryResultCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {

		// Cleared first so each run replaces the rows rather than adding to them.
		OrderQueryActivity.queryResultList.clear();

		for (OrderInfo order : TradeService.pendingList) {
			try {
				// Rows are added in the try block.
				{
					if (order.getQuantity() > 0) {
						// The price column is getBrokerId() divided by 100.0f, so 12345 becomes
						// 123.45 before formatPriceFloat. The date column is formatted from the
						// quantity.
						OrderQueryActivity.queryResultList.add(new OrderRecord(
								Formatter.formatDateByStyle(order.getQuantity(), DateFormat.M_D),
								order.getAccount(),
								order.getName(),
								order.getTime(), "",
								String.valueOf(order.getType()),
								Formatter.formatPriceFloat(
										order.getBrokerId() / 100.0f, false),
								""));
					} else {
						OrderQueryActivity.queryResultList.add(
								new OrderRecord(order.getAccount(), "", "",
										order.getTime(), "", "", "", ""));
					}
				}
			} catch (final Exception e) {
				// Any exception while building the row falls back to this layout instead of
				// dropping the entry; it can fail again, since it calls the same getters, and
				// then the entry is skipped.
				try {
				// Here the type is divided by 1000 with integer division, so 2500 gives "2". The
				// last column is priceText with limit type 0 applied to the type.
				OrderQueryActivity.queryResultList.add(new OrderRecord(
						Formatter.formatDateByStyle(order.getQuantity(), DateFormat.M_D),
						(order.getName()),
						String.valueOf(order.getPrice()),
						String.valueOf(order.getType()/1000),
						Formatter.formatTime(
								order.getVolume())
								+ ":"
								+ (new Integer(order.getLotSize())).toString(),
						order.getAccount(),
						Formatter.formatPriceFloat(
								order.getBrokerId() / 100.0f, false),
						owner.activity.priceText(new Integer("0").intValue(),
								order.getType())));
				} catch (final Exception ignored) {
				}
			}
		}
		if (TradeService.pendingList.size() == 0) {
			ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
		}
		owner.activity.updateAccountLabel();
	}

}
