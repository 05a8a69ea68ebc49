package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the futures: the same summary row as the stock table.
 */
class FutureListAdapter extends PerformanceAdapter {
	FutureListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
