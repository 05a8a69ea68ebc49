package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the held stocks: the same summary row as the stock table.
 */
class StockExistListAdapter extends PerformanceAdapter {
	StockExistListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
