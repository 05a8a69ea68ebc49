/*
 * Holds the views of one inventory row, looked up once when the row is inflated, plus the row's
 * click listener, so a recycled row is rebound without searching its view tree.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;

class ItemViewHolder {

	MainButton actionButton;
	FontFitTextView textView3,textView4,textView5,textView6,textView7,textView8,textView9;
	FontFitTextView textView10,textView11,textView12,textView13,textView14,textView15,textView16,textView17;
	LinearLayout layout1, layout2,layout3;
	FrameLayout frameLayout;
	InventoryOrderClickListener clickListener;
	final InventoryItemAdapter adapter;

	ItemViewHolder(InventoryItemAdapter adapter) {
		this.adapter = adapter;
	}
}
