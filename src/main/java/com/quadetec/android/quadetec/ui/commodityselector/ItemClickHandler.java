package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the level list above the symbols returns the selector to its top level.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
	final CommoditySelectorView2 selector;

	ItemClickHandler(CommoditySelectorView2 selector) {
		this.selector = selector;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selector.resetSelection();
	}
}
