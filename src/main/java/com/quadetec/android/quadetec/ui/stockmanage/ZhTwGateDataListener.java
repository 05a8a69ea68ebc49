/*
 * Quote listener for the gate screen that posts each updated entry to the UI thread as a
 * ZhTwGateUpdateTask, which decides whether to rebuild the holdings.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class ZhTwGateDataListener implements ItemUpdatedListener {
	final StockManage_zh_tw_Gate gate;

	ZhTwGateDataListener(StockManage_zh_tw_Gate gate) {
		this.gate = gate;
	}

	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		this.gate.runOnUiThread(new ZhTwGateUpdateTask(this,
				entry));
	}
}
