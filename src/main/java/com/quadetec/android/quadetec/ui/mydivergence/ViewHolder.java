/*
 * Caches a grid row's title and icon views; the cache is stored as the row's tag.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.widget.TextView;

class ViewHolder {
	TextView title;
	MyDivergenceIcon icon;
	final DivergenceAdapter adapter;

	ViewHolder(DivergenceAdapter adapter) {
		this.adapter = adapter;
	}

}
