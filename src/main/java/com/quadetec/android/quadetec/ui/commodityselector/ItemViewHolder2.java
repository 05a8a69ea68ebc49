/*
 * Per-row holder of a name TextView and a code TextView, linked to one CommoditySelectorAdapter2.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.widget.TextView;

class ItemViewHolder2 {

	final CommoditySelectorAdapter2 adapter;
	TextView nameView;
	TextView codeView;
	
	ItemViewHolder2(CommoditySelectorAdapter2 adapter) {
		this.adapter = adapter;
	}
}
