package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the held options: the same summary row as the stock table.
 */
class OptionExistListAdapter extends PerformanceAdapter {
	OptionExistListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
