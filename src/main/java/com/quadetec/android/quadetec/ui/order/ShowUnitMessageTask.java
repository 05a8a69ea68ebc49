/*
 * Runs on the UI thread after ClientUnitsCallback and shows the lot-size message through
 * activity.showUnits.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Builds the lot-size message whose wording depends on Order.resumeCount and
 * Quadetec.adPending().
 */
class ShowUnitMessageTask implements Runnable {

	final ClientUnitsCallback owner;
	ShowUnitMessageTask(ClientUnitsCallback owner_){
		owner = owner_;
	}
	
	public void run() {
		String symbol = owner.activity.symbol;

		// In this mode the message appears only when the symbol's code is non-zero, and nothing is
		// cleared otherwise; adPending chooses between the unit wording and the piece wording.
		if (Order.resumeCount == 0) {
			if (Client.getSymbolCode(symbol) != 0)
			{
				if (Quadetec.adPending()){
				owner.activity.showUnits("1" + Quadetec.getAppContext().getString(ResourceIds2.unit) + "=" + Client.getSymbolCode(symbol)
							+ Quadetec.getAppContext().getString(ResourceIds2.stock));
				}
				else{
				owner.activity.showUnits("一" + Quadetec.getAppContext().getString(ResourceIds2.piece_of) + "= " + Client.getSymbolCode(symbol)
						+ Quadetec.getAppContext().getString(ResourceIds2.stock));
				}
			}
		} else {

			// A hidden lot-info setting or a zero code clears the message and returns before
			// EditText01 is touched.
			if (OrderSubmitActivity.lotInfoHidden
					|| Client.getSymbolCode(symbol) == 0) {
				owner.activity.showUnits("");
				return;
			}
			EditText et = (EditText) owner.activity
					.findViewById(ViewIds.EditText01);
			// EditText01 is prefilled with the static lotSize; with a stored lot size of 500 it
			// reads 500, and the message ends with 500 and the stock word.
			et.setText(String.valueOf(OrderSubmitActivity.lotSize));

			owner.activity
					.showUnits("一" + Quadetec.getAppContext().getString(ResourceIds2.hand) + "= "
							+ OrderSubmitActivity.lotSize
							+ Quadetec.getAppContext().getString(ResourceIds2.stock));

		}
	}
}
