/*
 * Runnable that, when run, queries commodities for its stored sector and passes the resulting list
 * to its stored listener.
 */
package com.quadetec.android.quadetec.data.commodity;

class ListenerCallback implements Runnable {
	private final ResultListener listener;

	private final Sector sector;

	ListenerCallback(ResultListener l, Sector s) {
		this.listener = l;
		this.sector = s;
	}

	@Override
	public void run() {
		this.listener.onResult(CommodityData.queryCommodities(this.sector));
	}
}
