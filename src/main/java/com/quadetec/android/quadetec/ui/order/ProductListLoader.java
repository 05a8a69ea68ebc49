/*
 * Rebuilds queryResultList from TradeService.cacheList. Entries of type code "03" become detailed
 * rows with a fixed prefix on the product name, a shortened code and the scaled amount; other
 * entries get a row with only description and code. An empty cache gives a no-data toast, and the
 * account label is refreshed on every run.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.ProductRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class ProductListLoader implements Runnable {

	final OrderQueryResultCallback owner;
	
	ProductListLoader(OrderQueryResultCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		OrderQueryActivity.queryResultList.clear();

		for (ProductRecord order : TradeService.cacheList) {
			try {
				{
					// A code shorter than three characters makes substring throw, so the entry
					// falls back to the plain row. The amount is divided by 1000f and formatted
					// with grouping and three decimals in the default locale: 1234500 gives
					// "1,234.500" before trimTrailingZeros.
					if (order.getTypeCode().equals("03")) {
						// the code is shown without its last three characters
						OrderQueryActivity.queryResultList.add(new OrderRecord(
								"元大" + order.getProductName(), "", order.getName(), "",
								order.getCode().substring(0,
										order.getCode().length() - 3),
								"",
								Formatter.trimTrailingZeros(
										String.format("%,.3f", order.getAmount() / 1000f)
								),
								""));
					} else {
						OrderQueryActivity.queryResultList.add(new OrderRecord(
								"", "", order.getDescription(), "", order.getCode(), "", "", ""));
					}
				}
			} catch (final Exception e) {
				OrderQueryActivity.queryResultList.add(new OrderRecord("", "",
						order.getDescription(), "", order.getCode(), "", "", ""));
			}
		}
		if (TradeService.cacheList.size() == 0) {
			ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.nodata));
		}
		owner.activity.updateAccountLabel();
	}

}
