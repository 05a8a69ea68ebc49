/*
 * Click handler given to each grid button; it keeps a reference to the adapter that created it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class GridClickListener implements View.OnClickListener {
	final CommodityGridAdapter  adapter;
    
	GridClickListener(CommodityGridAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
    	
    }
        
}
