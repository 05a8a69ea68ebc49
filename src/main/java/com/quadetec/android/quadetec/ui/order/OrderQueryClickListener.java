/*
 * Forwards a click on its view to the owning activity's showChoiceDialog() and keeps no state
 * other than that activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class OrderQueryClickListener implements View.OnClickListener {
	final OrderQueryActivity activity;

	OrderQueryClickListener(OrderQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showChoiceDialog();
	}
}
