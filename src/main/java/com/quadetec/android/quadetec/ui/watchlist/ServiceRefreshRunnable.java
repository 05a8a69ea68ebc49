/*
 * Runnable form of the notify service's refresh, which calls the static callback if one is
 * registered.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ServiceRefreshRunnable implements Runnable {
    final WiselyNotifyService service;

	ServiceRefreshRunnable(WiselyNotifyService wiselyNotifyService) {
        this.service = wiselyNotifyService;
    }

	@Override
	public void run() {
		if(WiselyNotifyService.callback != null)
    		WiselyNotifyService.callback.refresh();
    }
}
