/*
 * Keeps a row's text view so getView skips findViewById on recycled rows.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.TextView;

class UrlItemViewHolder {
	final UrlListAdapter adapter;

	UrlItemViewHolder(UrlListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView text;
}
