/*
 * Keeps the seventeen text columns and the row frame of one inflated ranking row. An instance is
 * stored as the row's tag, so a recycled row is rebound without calling findViewById again.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ChipsRankingViewHolder {
	final ChipsRankingAdapter adapter;
	
	FontFitTextView itemTv1;
	FontFitTextView itemTv2;
	FontFitTextView itemTv3;
	FontFitTextView itemTv4;
	FontFitTextView itemTv5;
	FontFitTextView itemTv6;
	FontFitTextView itemTv7;
	FontFitTextView itemTv8;
	FontFitTextView itemTv9;
	FontFitTextView itemTv10;
	FontFitTextView itemTv11;
	FontFitTextView itemTv12;
	FontFitTextView itemTv13;
	FontFitTextView itemTv14;
	FontFitTextView itemTv15;
	FontFitTextView itemTv16;
	FontFitTextView itemTv17;
	FrameLayout rowLayout;
	
	ChipsRankingViewHolder(ChipsRankingAdapter adapter) {
		this.adapter = adapter;
	}
}
