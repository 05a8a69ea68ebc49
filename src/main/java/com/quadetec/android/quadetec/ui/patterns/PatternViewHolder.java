/*
 * Holds one list row's icon, title, nested grid and that grid's adapter, and is stored as the row
 * tag so recycled rows reuse them.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class PatternViewHolder {
	
	final PatternListAdapter owner;
	ImageView iconView;
	TextView titleView;
	GridView gridView;
	PatternGridAdapter gridAdapter;
	
	PatternViewHolder(PatternListAdapter owner){
		this.owner = owner;
	}
	
	
}
