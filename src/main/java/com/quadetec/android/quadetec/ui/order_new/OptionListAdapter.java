package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

/**
 * The performance table of the options: the same summary row as the stock table.
 */
class OptionListAdapter extends PerformanceAdapter {
	OptionListAdapter(Q98PerformanceManagementActivity activity, Context context) {
		super(activity, context);
	}
}
