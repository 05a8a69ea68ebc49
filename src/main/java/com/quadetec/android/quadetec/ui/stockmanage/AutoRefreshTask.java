/*
 * Each run toggles the activity's ready flag, asks it to schedule a refresh, then reposts
 * activity.refreshTask on its handler after 900 ms.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class AutoRefreshTask implements Runnable {
	final StockManage_portfolio_managementV2 activity;

	AutoRefreshTask(
			StockManage_portfolio_managementV2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.ready = !this.activity.ready;
		this.activity.scheduleRefresh();
		this.activity.handler.postDelayed(this.activity.refreshTask, 900L);
	}
}
