package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;

/**
 * Option chain data changed while the selector lists it: the selector redraws on the UI thread.
 */
class DataChangeHandler implements DataRefreshListener {
	final CommoditySelectorView2 selector;

	DataChangeHandler(CommoditySelectorView2 selector) {
		this.selector = selector;
	}

	@Override
	public void onDataChanged() {
		selector.activity.runOnUiThread(selector.reloadTask);
	}
}
