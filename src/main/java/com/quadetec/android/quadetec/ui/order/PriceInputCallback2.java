/*
 * Parses a price picked from a value selector into the activity's orderPrice and shows it in the
 * price field; text that is not a number changes neither.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ValueSelectListener;

class PriceInputCallback2 implements ValueSelectListener {
	final Q98DuplicatedSubmitActivity activity;
	
	PriceInputCallback2(Q98DuplicatedSubmitActivity a) {
		this.activity = a;
	}

	@Override
	public void onValueSelected(int position, String value) {
		try {
			activity.orderPrice = Float.parseFloat(value);
		} catch (Exception e) {
			return;
		}
		activity.priceEdit.setText(value);
	}
}
