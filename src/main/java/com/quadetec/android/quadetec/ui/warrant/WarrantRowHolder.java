/*
 * Holds the text views and frames of one warrant list row together with the adapter that owns the
 * row. Nothing in this class assigns the view fields, so they start null and are set from outside;
 * only the adapter is fixed at construction.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WarrantRowHolder {
	final WarrantListAdapter adapter;
	FontFitTextView premiumView;
	FontFitTextView volumeView;
	FontFitTextView priceView;
	FontFitTextView changeView;
	FontFitTextView leverageView;
	FontFitTextView ivView;
	FontFitTextView strikeView;
	FontFitTextView thetaView;
	FontFitTextView vegaView;
	FontFitTextView deltaView;
	FontFitTextView gammaView;
	FontFitTextView nameView;
	FontFitTextView codeView;
	FontFitTextView expiryView;
	TextView buyText;
	TextView sellText;
	FontFitTextView ratioView;
	FrameLayout leftFrame;
	FrameLayout rightFrame;

	WarrantRowHolder(WarrantListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
