package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

/**
 * A sector's symbols finished loading: the selector redraws on the UI thread.
 */
class CompletionHandler implements CompletionListener {
	final CommoditySelectorView2 selector;

	CompletionHandler(CommoditySelectorView2 selector) {
		this.selector = selector;
	}

	@Override
	public void onComplete() {
		selector.activity.runOnUiThread(selector.reloadTask);
	}
}
