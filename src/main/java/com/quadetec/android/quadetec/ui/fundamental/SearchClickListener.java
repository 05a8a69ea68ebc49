/*
 * Chooses the content to show on click from listReady: content 5 when it is true and content 4
 * otherwise, with 0 as the second argument in both cases.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final FundamentalBroker broker;

    SearchClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}


	@Override
	public void onClick(View v) {
		if (broker.listReady)
			broker.showContent(5, 0);
		else
			broker.showContent(4, 0);
	}
}
