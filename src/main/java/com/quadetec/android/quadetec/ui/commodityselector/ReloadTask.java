package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * Redraws the sector list selector; post it on the UI thread.
 */
class ReloadTask implements Runnable {
	final CommoditySelectorView2 selector;

	ReloadTask(CommoditySelectorView2 selector) {
		this.selector = selector;
	}

	@Override
	public void run() {
		selector.refreshView();
	}
}
