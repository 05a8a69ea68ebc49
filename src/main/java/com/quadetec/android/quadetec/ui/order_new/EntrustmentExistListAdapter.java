package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the held market entrustment: the same summary row as the stock table.
 */
class EntrustmentExistListAdapter extends PerformanceAdapter {
	EntrustmentExistListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
