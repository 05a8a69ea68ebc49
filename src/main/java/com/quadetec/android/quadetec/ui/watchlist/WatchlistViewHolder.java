/*
 * Holds the name view, six value views and row view of one inflated watchlist row; the holder is
 * stored as the row's tag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class WatchlistViewHolder {
	TextView _name;
	TextView _field2;
	TextView _field3;
	TextView _field4;
	TextView _field5;
	TextView _field6;
	TextView _field7;
	View _row;
	
	final WatchlistAdapter2 adapter;

	WatchlistViewHolder(WatchlistAdapter2 adapter) {
		this.adapter = adapter;
	}

}
