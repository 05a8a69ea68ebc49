/*
 * Closes the selector on click by calling closeActivity() on the CommoditySelectorView it was
 * built with.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	
	final CommoditySelectorView commoditySelector;
	
	DismissClickListener3(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}

	@Override
	public void onClick(View view) {
		commoditySelector.closeActivity();
	}

}
