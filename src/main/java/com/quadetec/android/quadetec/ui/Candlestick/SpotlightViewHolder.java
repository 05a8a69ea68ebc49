/*
 * Caches a spotlight row's value text, name text and icon views, so SpotlightAdapter looks them up
 * only once.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.ImageView;
import android.widget.TextView;

class SpotlightViewHolder {
	
	final SpotlightAdapter adapter;
	TextView valueView;
	TextView nameView;
	ImageView iconView;
	
	SpotlightViewHolder(SpotlightAdapter adapter) {
		this.adapter = adapter;
	}
}
