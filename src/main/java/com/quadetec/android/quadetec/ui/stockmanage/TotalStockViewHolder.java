/*
 * Per-row cache of the eight text cells and four column layouts of a ManagementListAdapter row. It
 * is filled once when the row is inflated and stored as the row's tag, so recycled rows skip the
 * view lookups.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class TotalStockViewHolder { 
	final ManagementListAdapter  adapter;
	FontFitTextView nameText;
	FontFitTextView changeText;
	FontFitTextView remarkText;
	FontFitTextView quantityText;
	FontFitTextView priceText;
	FontFitTextView costText;
	FontFitTextView valueText;
	FontFitTextView profitText;
	
	LinearLayout column1Layout;
	LinearLayout column2Layout;
	LinearLayout column3Layout;
	LinearLayout column4Layout;

	TotalStockViewHolder(ManagementListAdapter adapter ) {
		this.adapter = adapter;
	}
}
