/*
 * Cache for one KPI result row's views: the name and sum columns plus seventeen value columns.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class KpiViewHolder2 {
	FontFitTextView  nameText;
	FontFitTextView  sumText;
	FontFitTextView valueText3;
	FontFitTextView valueText4;
	FontFitTextView valueText5;
	FontFitTextView valueText6;
	FontFitTextView valueText7;
	FontFitTextView valueText8;
	FontFitTextView valueText9;
	FontFitTextView valueText10;
	FontFitTextView valueText11;
	FontFitTextView valueText12;
	FontFitTextView valueText13;
	FontFitTextView valueText14;
	FontFitTextView valueText15;
	FontFitTextView valueText16;
	FontFitTextView valueText17;
	FontFitTextView valueText18;
	FontFitTextView valueText19;	
	FrameLayout rowLayout;

	
	/**
	 * The seventeen value views in on-screen order, so the adapter can address them by condition
	 * index.
	 */
	FontFitTextView[] valueTexts;
}
