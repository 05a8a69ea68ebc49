/*
 * On click, asks the broker to show content 5 with a second argument of 1, where
 * SearchClickListener passes 0.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class MainPriceClickListener implements View.OnClickListener {
	final FundamentalBroker broker;

    MainPriceClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onClick(View v) {
		broker.showContent(5, 1);
	}
}
