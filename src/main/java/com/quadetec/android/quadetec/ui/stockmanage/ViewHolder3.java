/*
 * Holds the views of one inflated portfolio row so that PortfolioListAdapter can refill a recycled
 * row without repeating findViewById; the holder is stored as the row's tag.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;

class ViewHolder3{
	FontFitTextView symbolView;
	FontFitTextView typeView;
	FontFitTextView quantityView;
	FontFitTextView priceAvgView;
	FontFitTextView proceedsView;
	FontFitTextView gainCashView;
	FontFitTextView gainPercentView;
	LinearLayout titleLayout;
	MainButton button;
	final PortfolioListAdapter adapter;
	
	ViewHolder3(PortfolioListAdapter adapter){
		this.adapter = adapter;
	}
	
}
