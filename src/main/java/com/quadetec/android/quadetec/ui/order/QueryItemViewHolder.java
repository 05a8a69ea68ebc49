/*
 * Caches the views of one query-list row so QueryItemAdapter looks them up only once, when the row
 * is inflated; an instance travels with the row as its tag.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class QueryItemViewHolder {
	final QueryItemAdapter adapter;
	ImageView icon1;
	ImageView icon2;
	LinearLayout layout1;
	LinearLayout layout2;
	FontFitTextView itemText1;
	FontFitTextView itemText2;
	FontFitTextView itemText3;
	FontFitTextView itemText4;
	FontFitTextView itemText5;
	FontFitTextView itemText6;
	FontFitTextView itemText7;
	FontFitTextView itemText8;

	QueryItemViewHolder(QueryItemAdapter a) {
		this.adapter = a;
	}
}
