/*
 * Caches the view references of one inflated order-query row so OrderQueryAdapter3 can refill
 * recycled rows without repeated lookups; the adapter stores it as the row view's tag.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class OrderItemHolder
{
	final OrderQueryAdapter3 adapter;
	FontFitTextView item1;
	FontFitTextView item2;
	FontFitTextView item3;
	FontFitTextView item4;
	FontFitTextView item5;
	/**
	 * Shows value5 minus its first character for query types 3, 4 and 7, while item5 shows that
	 * first character.
	 */
	FontFitTextView item5Sub;
	FontFitTextView item6;
	FontFitTextView item7;
	FontFitTextView item8;
	FontFitTextView item9;
	FontFitTextView item9Sub;
	FontFitTextView item10;
	FontFitTextView item11;
	FontFitTextView item12;
	FontFitTextView item13;
	FontFitTextView item14;
	FontFitTextView item15;
	FontFitTextView item16;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout layout3;
	LinearLayout layout4;

	OrderItemHolder(OrderQueryAdapter3 adapter)
	{
		this.adapter = adapter;
	}
}
