package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.resources.ResourceIds2;

/**
 * Order-menu preference that opens the order query screen, or shows a toast
 * when no futures account is set.
 */
class OrderQueryPreferenceClickListener implements android.preference.Preference.OnPreferenceClickListener {

	final Order order;

	OrderQueryPreferenceClickListener(Order order) {
		this.order = order;
	}

	@Override
	public boolean onPreferenceClick(android.preference.Preference preference) {
		// An empty futureOrderLabel means no futures account is set, so only a toast is shown.
		if (order.futureOrderLabel.length() == 0) {
			com.quadetec.android.quadetec.ui.util.ToastHelper.showToastById(order, ResourceIds2.nofucureaccount_yuanta);
		} else {
			// resumeCount is set before the query screen is started.
			Order.resumeCount = 1;
			android.content.Intent intent = new android.content.Intent();
			intent.setClass(order, OrderQueryActivity.class);
			order.startActivity(intent);
		}
		// Returns true in both cases, so the click counts as handled.
		return true;
	}
}
