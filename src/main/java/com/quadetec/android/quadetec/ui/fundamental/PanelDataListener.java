/*
 * When trade data is refreshed, posts a DateRangeRefresher to the analysis activity's UI thread,
 * only if that activity is set and TabFragment's static mainTab is 3 and subTab is 8.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class PanelDataListener implements TradeRefreshCallback {
	
	final FundamentalBroker broker;
	
	PanelDataListener(FundamentalBroker fundamentalBroker){
		broker = fundamentalBroker;
	}

    @Override
    public void onComplete() {
        if (MainAnalysisFragment.activity != null && TabFragment.mainTab == 3 && TabFragment.subTab == 8) {
            MainAnalysisFragment.activity.runOnUiThread(new DateRangeRefresher(this));
        }
    }
}
