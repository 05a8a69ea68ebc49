/*
 * Takes a value from the price picker: a parsable number is stored as price and shown in
 * priceEdit, while unparsable text sets price to 0 and leaves the box as it was.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ValueSelectListener;

class PriceInputCallback3 implements ValueSelectListener {
	final Q98FutureSubmitActivity activity;
	PriceInputCallback3(Q98FutureSubmitActivity activity) {
		this.activity = activity;
	}
	public void onValueSelected(int button, String s) {
		try {
			activity.price = Float.parseFloat(s);
		}
		catch (Exception e) {
			activity.price = 0;
			return;
		}
        activity.priceEdit.setText(s);
	}
}
