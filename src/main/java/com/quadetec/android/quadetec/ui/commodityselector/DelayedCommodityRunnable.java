package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

/**
 * Passes the commodity data to the client after the keyboard is hidden.
 */
class DelayedCommodityRunnable implements Runnable {
	/**
	 * Looked up when the click happened, not when the delay ends.
	 */
	private final CommodityData commodity;

	final CommodityClickListener owner;
	
	DelayedCommodityRunnable(final CommodityClickListener owner,
			final CommodityData commodity) {
		this.owner = owner;
		this.commodity = commodity;
	}

	@Override
	public void run() {
		// Runs on the handler's thread after the delay, even if the selector has changed state
		// meanwhile.
		owner.adapter.selector.onCommodityPicked(commodity);
	}
}
