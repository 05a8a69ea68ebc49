/*
 * A Runnable posted by DataUpdateListener that shows the Main_Price tab again, using the tab's
 * ordinal as the content index and 0 as the second argument.
 */
package com.quadetec.android.quadetec.ui.fundamental;

class MainPriceRefresher implements Runnable {
	final DataUpdateListener listener;

    MainPriceRefresher(DataUpdateListener updateListener) {
		this.listener = updateListener;
	}

	@Override
	public void run() {
		listener.broker.showContent(FundamentalTab2.Main_Price.ordinal(), 0);
	}
}
