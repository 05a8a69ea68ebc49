package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press in the sector list adds the open sector to the selected ones.
 */
class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final CommoditySelectorView2 selector;

	ItemLongClickHandler(CommoditySelectorView2 selector) {
		this.selector = selector;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selector.addSelected();
		return true;
	}
}
