/*
 * Holds the views of one watchlist row, so the adapter looks them up once when a row is inflated
 * and reaches them through the view tag when the row is recycled.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

// Used to hold the components of a cell
class ItemHolder {
	
	final WatchlistFutureAdapter adapter;
	
	RelativeLayout relativeLayout;
	ImageView image;
	FontFitTextView stockNameView;
	FontFitTextView buyView;
	FontFitTextView sellView;
	FontFitTextView refPriceView;
	FontFitTextView changeView;
	FontFitTextView changeRateView;
	FontFitTextView highView;
	FontFitTextView lowView;
	FontFitTextView dealVolumeView;
	FontFitTextView volumeView;
	
	
	/**
	 * The row's scrollable strip, given full row width and the activity's item height.
	 */
	ListViewHeadScroll headScroll;
	
	
	ItemHolder(WatchlistFutureAdapter adapter) {
		this.adapter = adapter;
	}
	
}
