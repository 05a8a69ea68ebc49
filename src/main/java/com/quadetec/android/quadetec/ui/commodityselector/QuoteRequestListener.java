/*
 * Handles the end of a quote request made from CommoditySelectorView: it stops the view's search
 * timer, unregisters both CommodityData listeners so later loads do not call back here, selects
 * the sector for the stored commodity code when one is set, and closes the screen.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.Sector;

class QuoteRequestListener implements RefreshListener {
	final CommoditySelectorView parent;

	QuoteRequestListener(CommoditySelectorView parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		parent.searchTimer.cancel();
		CommodityData.setClearListener(null);
		CommodityData.setLoadListener(null);
		// An empty code skips sector selection; a non-empty code must parse as an integer.
		if (CommoditySelectorView.commodityCode.compareTo("") != 0)
			Sector.selectById(new Integer(CommoditySelectorView.commodityCode).intValue());
		parent.closeActivity();
	}
}
