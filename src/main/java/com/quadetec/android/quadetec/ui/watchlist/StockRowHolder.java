package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * Holder for the views used to display each row
 * in stock list.
 */
class StockRowHolder {
	
	/**
	 * The holder keeps its adapter but never reads it; it only groups the row's views.
	 */
	final StockListAdapter adapter;
	
	FrameLayout headerLayout;
	
	TextView nameView;
	/**
	 * Field names follow the column order, not the data shown; the adapter decides which value
	 * goes in which view.
	 */
	FontFitTextView lastPriceView, changeView, highView, lowView, volumeView, turnoverView, ratioView, peView, marketCapView;

	StockRowHolder(StockListAdapter adapter){
		this.adapter = adapter;
	}
}
