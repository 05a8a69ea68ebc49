/*
 * Caches one watch-list row's cells so WatchListAdapter looks them up only when it inflates the
 * row and reuses them through the row's tag; headerLayout is the row frame whose height the
 * adapter sets.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WatchListViewHolder {
	final WatchListAdapter owner;
	FontFitTextView stockName;
	FontFitTextView refPrice;
	FontFitTextView change;
	FontFitTextView changeRate;
	FontFitTextView highChangeRate;
	FontFitTextView lowChangeRate;
	FontFitTextView highPrice;
	FontFitTextView lowPrice;
	FontFitTextView singleVolume;
	FontFitTextView totalVolume;
	FrameLayout headerLayout;
	
	WatchListViewHolder(WatchListAdapter activity){
		this.owner = activity;
	}
}
