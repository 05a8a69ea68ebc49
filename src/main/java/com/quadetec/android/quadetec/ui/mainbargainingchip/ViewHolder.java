/*
 * Cached cell views of one list row. ChipListAdapter fills it when it inflates a row and keeps it
 * in the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ViewHolder{
	final ChipListAdapter adapter;
	FontFitTextView stockNameView;
	FontFitTextView dataTypeView;
	FontFitTextView avgPriceView;
	FontFitTextView changePercentView;
	FontFitTextView avgVolumeView;
	ListViewHeadScroll headScroll;
	
	ViewHolder(ChipListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
