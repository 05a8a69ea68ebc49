/*
 * When trade data completes, posts an UpdateUiRunnable through runOnUiThread, only while the plus
 * fragment's activity is set, TabFragment's static mainTab is 3 and subTab is 4, 5 or 7.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class FundamentalDataListener implements TradeRefreshCallback {
	
	final FundamentalBroker broker;
	
	FundamentalDataListener(FundamentalBroker fundamentalBroker) {
		broker = fundamentalBroker;
	}
      
    @Override
    public void onComplete() {
        if (FundamentalBrokerPlusFragment.activity != null && TabFragment.mainTab == 3 && (TabFragment.subTab == 4 || TabFragment.subTab == 5 || TabFragment.subTab == 7)) {
            FundamentalBrokerPlusFragment.activity.runOnUiThread(new UpdateUiRunnable(this));
        }	    
    }
}
