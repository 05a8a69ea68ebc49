package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

/**
 * Refreshes the price results on the UI thread while the fundamental price tab is showing.
 */
 
class TabUpdateListener implements TradeRefreshCallback {
	/**
	 * Broker whose price views are refreshed when trade data arrives.
	 */
	final FundamentalBroker broker;
	
    TabUpdateListener(FundamentalBroker broker2) {
		this.broker = broker2;
	}

	@Override
	public void onComplete() {
		// Posts the refresh only while the host activity exists and tab 3, subtab 9 is showing, so
		// no refresh is posted for other screens.
		if (FundamentalPriceFragment.hostActivity != null && TabFragment.mainTab==3 && TabFragment.subTab == 9) {
			FundamentalPriceFragment.hostActivity.runOnUiThread(new ResultRefresher(this));
		}
	}
}
