/*
 * Flips the first leg between CALL and PUT and keeps the button label in step. When a first
 * contract is set, it re-subscribes that contract's quotes under the new type and shows it in the
 * panel, then refreshes the first leg and the order info.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.resources.ViewIds;

class PutCallToggleListener implements View.OnClickListener {

	final OrderSubmitActivity activity;

	PutCallToggleListener(OrderSubmitActivity activity_) {
		activity = activity_;
	}

	public void onClick(View v) {
		Button b = ((Button) activity.findViewById(ViewIds.ButtonPutCall1));
		// Any value other than CALL, including null, becomes CALL.
		if (activity.firstOptionType == OptionType.CALL) {
			b.setText("PUT");
			activity.firstOptionType = OptionType.PUT;
		} else {
			b.setText("CALL");
			activity.firstOptionType = OptionType.CALL;
		}

		if (activity.firstContract != null) {
			QuoteManager.subscribe(activity.firstContract, activity.firstOptionType);
			activity.optionPanel.setOption(activity.firstContract);
		}

		activity.updateLeg(false);
		activity.updateOrderInfo();

	}
}
