/*
 * When client data finishes loading, stores the symbol's code as the shared lot size if it is
 * positive, then shows the unit message on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.DoneListener;

class ClientUnitsCallback implements DoneListener{

	final OrderSubmitActivity activity;
	ClientUnitsCallback(OrderSubmitActivity activity_){
		activity = activity_;
	}
	
	@Override
	public void onDone() {
		final int i = Client.getSymbolCode(activity.symbol);
		if (i > 0)
			OrderSubmitActivity.lotSize = i;

		activity.runOnUiThread(new ShowUnitMessageTask(this));
	}
}
