/*
 * Holds the button of an inflated grid cell; it is stored in the view's tag so a recycled cell
 * skips the lookup.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

public class CommodityViewHolder {
	GridViewButton button;
	final CommodityAdapter2 adapter;

	public CommodityViewHolder(final CommodityAdapter2 adapter) {
		this.adapter = adapter;
	}
}
