/*
 * Turns each received portfolio entry into a refresh of the main price content, posted through the
 * price fragment's host activity so that the view work runs on the UI thread; the entry itself is
 * never read.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class DataUpdateListener implements ItemReceivedListener {
	final FundamentalBroker broker;

    DataUpdateListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onItemReceived(PortfolioEntry e) {
        FundamentalPriceFragment.hostActivity.runOnUiThread(new MainPriceRefresher(this));
    }
}
