package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the held futures: the same summary row as the stock table.
 */
class FutureExistListAdapter extends PerformanceAdapter {
	FutureExistListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
