/*
 * Clears the search field of the shared CommoditySelectorView on click by setting its text to the
 * empty string.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	
	final CommoditySelectorView commoditySelector;
	
	ClearSearchClickListener(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}

	@Override
	public void onClick(View v) {
		commoditySelector.searchInput.setText("");
	}

}
