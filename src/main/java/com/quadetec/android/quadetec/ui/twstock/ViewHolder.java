/*
 * Per-row cache of the name cell, eight value cells and item frame, kept as the row view's tag so
 * recycled rows skip the findViewById lookups.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder{ 
	FontFitTextView nameView;
	FontFitTextView value1View; 
	FontFitTextView value2View;
	FontFitTextView value3View;
	FontFitTextView value4View; 
	FontFitTextView value5View;
	FontFitTextView value6View; 
	FontFitTextView value7View;
	FontFitTextView value8View; 
	FrameLayout itemLayout;
	final RankAdapter adapter;

	ViewHolder(RankAdapter bundle) {
		adapter = bundle;
	}
}
