/*
 * Holds the cell views of one trade row, stored as the row view's tag, so PerformanceAdapter can
 * rebind a recycled view without looking up its children again.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder4 {
	FontFitTextView enterDate;
	FontFitTextView exitDate;
	FontFitTextView name;
	FontFitTextView enterPrice;
	FontFitTextView exitPrice;
	FontFitTextView volume;
	FontFitTextView fee;
	FontFitTextView netProfit;
	FontFitTextView returnRatio;
	ImageButton removeButton;
	final PerformanceAdapter adapter;
	
	ViewHolder4(PerformanceAdapter adapter){
		this.adapter=adapter;
	}
}
