package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Loads the symbols of a sector off the UI thread for the selector; the callback then gets the
 * sector and its symbol list (null for a sector no local table holds).
 */
class CommodityQuery {

	static void queryCommodities(int sectorId, ResultCallback callback) {
		Sector sector = Sector.sectorsById.get(Integer.valueOf(sectorId));
		if (sector == null)
			return;
		new Thread(new CallbackRunnable(callback, sector)).start();
	}
}
