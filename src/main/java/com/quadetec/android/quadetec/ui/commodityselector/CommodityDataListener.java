/*
 * Relays a commodity data load event to the UI thread, where the activity's refresh runnable
 * reruns the current search with async false.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.RefreshListener;

class CommodityDataListener implements RefreshListener {
	final PortfolioAddActivity activity;

	CommodityDataListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.runOnUiThread(activity.refreshRunnable);
	}
}
