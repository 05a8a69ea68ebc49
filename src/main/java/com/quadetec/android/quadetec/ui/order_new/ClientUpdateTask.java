/*
 * Runs on the UI thread to rewrite the unit label from the activity's stored symbolCode, using the
 * plain label for commodity type 0 and the option label for type 3.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class ClientUpdateTask implements Runnable {
	final ClientUpdateListener listener;

	ClientUpdateTask(ClientUpdateListener listener) {
		this.listener = listener;
	}

	public void run() {
		// The code is fetched again only as a gate; the text itself comes from
		// activity.symbolCode, and commodity types other than 0 and 3 change no label.
		int calc_value = Client.getSymbolCode(PortfolioManager
				.getCurrentSymbol());
		if (calc_value != 0) {
			if (this.listener.activity.getCommodityType() == 0) {
				this.listener.activity.unitLabel
						.setText(this.listener.activity.unitText(this.listener.activity.symbolCode));
			}
			if (this.listener.activity.getCommodityType() == 3) {
				this.listener.activity.optionUnitLabel
						.setText(this.listener.activity.unitText(this.listener.activity.symbolCode));
            }

		}
	}
}
