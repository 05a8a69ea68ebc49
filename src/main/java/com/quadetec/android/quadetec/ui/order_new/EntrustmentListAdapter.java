package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the market entrustment: the same summary row as the stock table.
 */
class EntrustmentListAdapter extends PerformanceAdapter {
	EntrustmentListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
