/*
 * Handles the confirm button of the limit-price dialog: it relabels TextView05 as a limit price,
 * reads the typed value into activity.limitPrice and writes that value back, formatted, into
 * TextView01.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class LimitPriceInputListener implements DialogInterface.OnClickListener {

	final OrderSubmitActivity activity;
	private final View dialogView;
	

	LimitPriceInputListener(OrderSubmitActivity activity_, View dialogView_){
		activity = activity_;
		dialogView = dialogView_;
	}
	
	public void onClick(DialogInterface dialog, int which) {

		TextView price = (TextView) activity
				.findViewById(ViewIds.TextView05);
		EditText editText = (EditText) dialogView
				.findViewById(ViewIds.username_edit);
		// The label is set before parsing, so it changes even if the fallback parse below throws.
		price.setText(Quadetec.getAppContext().getString(ResourceIds2.limit_price));

		// set limit price
		TextView sellBuyPrice = (TextView) activity
				.findViewById(ViewIds.TextView01);
		try {
			activity.limitPrice = Float.parseFloat(editText
					.getText().toString());
		} catch (Exception e) {
			// Unparseable input counts as 0.
			activity.limitPrice = 0;
		}

		// An input of 0 means use the market price shown in TextView01. If TextView01 does not
		// parse, this throws out of onClick.
		if (activity.limitPrice == 0) {
			activity.limitPrice = Float.parseFloat(sellBuyPrice
					.getText().toString());
		}
		// Example: typing 12.5 stores 12.5f, and TextView01 shows it as formatPriceFloat renders
		// it.
		sellBuyPrice.setText(Formatter
				.formatPriceFloat(activity.limitPrice,false));

		// With Order.resumeCount 4, the label set above is cleared again.
		if (Order.resumeCount == 4) {
			price.setText("");
		}

	}
}
