/*
 * Caches one index-list row's child views: the name, seven value cells, the row layout and the
 * chart container. A recycled row then needs no fresh lookups; the adapter keeps the holder as the
 * row tag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ExponentRowHolder {

	final ExponentListAdapter adapter;
	TextView nameView;
	FontFitTextView priceView;
	FontFitTextView changeView;
	FontFitTextView changePercentView;
	FontFitTextView highView;
	FontFitTextView lowView;
	FontFitTextView volumeView;
	FontFitTextView turnoverView;
	LinearLayout rowLayout;
	FrameLayout chartContainer;

	ExponentRowHolder( ExponentListAdapter adapter ) {
		this.adapter = adapter;
	}

}
