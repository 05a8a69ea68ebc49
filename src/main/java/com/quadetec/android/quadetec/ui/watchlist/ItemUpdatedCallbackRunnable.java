package com.quadetec.android.quadetec.ui.watchlist;

/**
 * Run on its own thread after each quote update the service checked: the screen registered
 * through setCallback redraws with the new alert state.
 */
class ItemUpdatedCallbackRunnable implements Runnable {
	final WiselyNotifyService service;

	ItemUpdatedCallbackRunnable(WiselyNotifyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (WiselyNotifyService.callback != null)
			WiselyNotifyService.callback.refresh();
	}
}
