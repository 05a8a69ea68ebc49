package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * The symbol data was reloaded: like RefreshTask, the listeners are cleared, a pending sector is
 * selected and the selector closes.
 */
class RefreshHandler implements RefreshListener {
	final CommoditySelectorView2 selector;

	RefreshHandler(CommoditySelectorView2 selector) {
		this.selector = selector;
	}

	@Override
	public void onRefresh() {
		if (selector.refreshTimer != null)
			selector.refreshTimer.cancel();
		CommodityData.setClearListener(null);
		CommodityData.setLoadListener(null);
		if (CommoditySelectorView2.pendingText.compareTo("") != 0)
			Sector.selectById(Integer.parseInt(CommoditySelectorView2.pendingText));
		selector.finishActivity();
	}
}
