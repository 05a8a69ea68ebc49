/*
 * Per-row cache of the name cell, nine value cells and header layout. CnStockAdapter fills it once
 * when it inflates a row and keeps it in the row's tag for reuse.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class CnStockViewHolder {
	final CnStockAdapter adapter;

	CnStockViewHolder(CnStockAdapter owner) {
		adapter = owner;
	}

	TextView nameView;
	FontFitTextView priceView;
	FontFitTextView highView;
	FontFitTextView changeView;
	FontFitTextView volumeView;
	FontFitTextView amountView;
	FontFitTextView rateView;
	FontFitTextView diffView;
	FontFitTextView turnoverView;
	FontFitTextView ratioView;
	FrameLayout headerLayout;
}
