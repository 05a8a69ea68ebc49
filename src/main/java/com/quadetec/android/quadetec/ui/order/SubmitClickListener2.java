/*
 * Each click on the bound view asks OrderSubmitActivity to submit its order.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {

	final OrderSubmitActivity activity;

	SubmitClickListener2(OrderSubmitActivity activity_) {
		activity = activity_;
	}

	public void onClick(View v) {
		activity.submitOrder();
	}
}
