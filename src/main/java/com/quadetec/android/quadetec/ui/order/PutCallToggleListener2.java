/*
 * Flips the second leg between CALL and PUT and relabels ButtonPutCall2 to match. When a second
 * contract is set, it passes that contract with the new type to QuoteManager and shows it in the
 * panel, then refreshes the second leg and the order info.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.resources.ViewIds;

class PutCallToggleListener2 implements View.OnClickListener {

	final OrderSubmitActivity activity;

	PutCallToggleListener2(OrderSubmitActivity activity_) {
		activity = activity_;
	}

	public void onClick(View v) {
		Button b2 = ((Button) activity.findViewById(ViewIds.ButtonPutCall2));
		// Any value other than CALL becomes CALL.
		if (activity.secondOptionType == OptionType.CALL) {
			b2.setText("PUT");
			activity.secondOptionType = OptionType.PUT;
		} else {
			b2.setText("CALL");
			activity.secondOptionType = OptionType.CALL;

		}
		 if (activity.secondContract != null) {
             QuoteManager.unsubscribe(activity.secondContract, activity.secondOptionType);
             activity.optionPanel.setOption(activity.secondContract);
         }
		activity.updateLeg(true);
		activity.updateOrderInfo();

	}
}
