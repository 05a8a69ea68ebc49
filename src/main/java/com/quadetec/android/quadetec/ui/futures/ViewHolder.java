/*
 * Caches one row's child views so a recycled row skips findViewById. FuturesQuoteAdapter.getView
 * creates one per inflated row and keeps it as the view's tag.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ViewHolder {
	RelativeLayout rowLayout;
	ImageView icon;
	FontFitTextView stockNameView;
	FontFitTextView statusView;
	FontFitTextView buyView;
	FontFitTextView sellView;
	FontFitTextView refPriceView;
	FontFitTextView highView;
	FontFitTextView lowView;
	FontFitTextView changeView;
	FontFitTextView changeRateView;
	FontFitTextView dealVolumeView;
	FontFitTextView volumeView;
	/**
	 * Each row's own header scroll view is only resized. Scroll alignment uses the host fragment's
	 * header, not this field.
	 */
	ListViewHeadScroll headScroll;
	final FuturesQuoteAdapter adapter;
	ViewHolder(FuturesQuoteAdapter adapter) {
		this.adapter = adapter;
	}
}
