/*
 * Holds one warrant row's views for WarrantAdapter, which keeps it as the row's tag: thirteen text
 * cells plus the two layouts whose background and height resetRow sets.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WarrantItemHolder {
	final WarrantAdapter adapter;

	WarrantItemHolder(WarrantAdapter adapter) {
		this.adapter = adapter;
	}

	FontFitTextView nameText;
	FontFitTextView typeText;
	FontFitTextView buyPriceText;
	FontFitTextView changeText;
	FontFitTextView rangeText;
	FontFitTextView volumeText;
	FontFitTextView lastPriceText;
	FontFitTextView alertText;
	FontFitTextView ratioText;
	FontFitTextView profitText;
	FontFitTextView extraText1;
	FontFitTextView extraText2;
	FontFitTextView extraText3;
	LinearLayout rowLayout;
	FrameLayout itemFrame;
}
