/*
 * Stores a grid cell's button in the view's tag so recycled cells skip the lookup.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.Button;

class GridViewHolder {
	final CommodityGridAdapter  adapter;

	public Button button; 
	
	
	GridViewHolder(CommodityGridAdapter adapter) {
        this.adapter = adapter;
    }
	
}
