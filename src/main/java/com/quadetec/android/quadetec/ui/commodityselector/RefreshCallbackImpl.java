/*
 * When notified of completion, posts the view's refreshTask with runOnUiThread, so the redraw runs
 * on the UI thread whichever thread calls onComplete().
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class RefreshCallbackImpl implements CompletionListener {
	
	final CommoditySelectorView commoditySelector;
	
	RefreshCallbackImpl(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}

	@Override
	public void onComplete() {
		commoditySelector.activity.runOnUiThread(commoditySelector.refreshTask);
	}
}
