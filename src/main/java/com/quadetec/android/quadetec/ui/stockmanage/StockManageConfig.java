package com.quadetec.android.quadetec.ui.stockmanage;

/**
 * Switches of the stock manage book. useShortOpenAmount picks how the cash check of
 * StockManageView_detailsV2 counts open short lots: true subtracts their scaled amount, false adds
 * the open value at the average short price. Nothing in the app turns it on.
 */
class StockManageConfig {
	static boolean useShortOpenAmount;
}
