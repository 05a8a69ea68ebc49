/*
 * Second step of the delayed refresh: once DelayedRefreshRunnable's one-second delay ends, calls
 * refreshInfoList on that runnable's fragment.
 */
package com.quadetec.android.quadetec.ui.chart;

class DelayedRefreshTask implements Runnable {
	final DelayedRefreshRunnable refresher;
	DelayedRefreshTask(DelayedRefreshRunnable refresher){
		this.refresher=refresher;
	}
	@Override
	public void run() {
		refresher.chartFragment.refreshInfoList();
    }
}
