/*
 * Rebuilds inventoryRows from OrderManager.modifyResults and makes it the displayed list. Each
 * item becomes one OrderRecord with market name, cost price, order buy and sell quantities, the
 * bracketed stock id and name, held quantity, and deal buy and sell quantities. Afterwards, an
 * empty source list shows a no-data toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ForeignStockOrderItem;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class StockListLoader implements Runnable {
	StockListLoader(OrderResultHandler outer) {
        this.outer = outer;
	}

	final OrderResultHandler outer;

	public void run() {
		// Clearing first makes each run replace the rows rather than append to them.
		outer.outer.inventoryRows.clear();
		for (ForeignStockOrderItem o : OrderManager.modifyResults) {

			String temp = "";
			// Only the exact id BRK/B is rewritten, to BRK.B, and only for display; every other id
			// is shown as is.
			if (o.getStockId().equals("BRK/B")) {
				temp = "BRK.B";
			} else {
				temp = o.getStockId();
			}
			// For market type 2, names longer than nine characters are cut to their first nine
			// plus "...", so a 12-character name keeps 9; other market types keep the full name.
			if (o.getMarketType() == 2) {
				// stockID stockName

				outer.outer.inventoryRows.add(new OrderRecord(OrderManager.getMarketName(o
						.getMarketType()), String.valueOf(o.getCostPrice()), outer.outer
						.getResources().getString(ResourceIds2.order_buy)
						+ String.valueOf(o.getOrderBuyQty())
						+ " "
						+ outer.outer.getResources().getString(
								ResourceIds2.order_sell) + String.valueOf(o.getOrderSellQty()), "", "["
						+ temp + "]"
						+ ((o.getStockName().length() > 9) ? o.getStockName().substring(0, 9) + "..."
								: o.getStockName()), String.valueOf(o.getQuantity()), outer.outer
						.getResources().getString(ResourceIds2.deal_buy)
						+ String.valueOf(o.getDealBuyQty())
						+ " "
						+ outer.outer.getResources().getString(
								ResourceIds2.deal_sell) + String.valueOf(o.getDealSellQty()), ""));
			} else {
				// stockID stockName

				outer.outer.inventoryRows.add(new OrderRecord(OrderManager.getMarketName(o
						.getMarketType()), String.valueOf(o.getCostPrice()), outer.outer
						.getResources().getString(ResourceIds2.order_buy)
						+ String.valueOf(o.getOrderBuyQty())
						+ " "
						+ outer.outer.getResources().getString(
								ResourceIds2.order_sell) + String.valueOf(o.getOrderSellQty()), "", "["
						+ temp + "]" + o.getStockName(), String.valueOf(o.getQuantity()), outer.outer
						.getResources().getString(ResourceIds2.deal_buy)
						+ String.valueOf(o.getDealBuyQty())
						+ " "
						+ outer.outer.getResources().getString(
								ResourceIds2.deal_sell) + String.valueOf(o.getDealSellQty()), ""));
			}

		}

		if (OrderManager.modifyResults.size() == 0) {

			ToastHelper.showToast(outer.outer,
					outer.outer.getResources().getString(ResourceIds2.nodata));

		}

		// Must be set before notifying, since the adapter draws displayRows.
		outer.outer.displayRows = outer.outer.inventoryRows;
		outer.outer.listAdapter.notifyDataSetChanged();

	}
}
