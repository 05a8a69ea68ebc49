/*
 * Caches the row frame and its fifteen text cells so that a recycled row, found through its view
 * tag, can be bound without searching the layout again. The owning adapter is only stored here.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class SpecialStateHolder {
	FrameLayout rowLayout;
	FontFitTextView nameView;
	FontFitTextView lastPriceView;
	FontFitTextView statusView;
	FontFitTextView volumeView;
	FontFitTextView amountView;
	FontFitTextView buyPriceView;
	FontFitTextView sellPriceView;
	FontFitTextView changeView;
	FontFitTextView changePctView;
	FontFitTextView yieldView;
	FontFitTextView view11;
	FontFitTextView view12;
	FontFitTextView view13;
	FontFitTextView view14;
	FontFitTextView view15;
	final SpecialStateAdapter owner;

	SpecialStateHolder(SpecialStateAdapter adaptor) {
		this.owner = adaptor;
	}
}
