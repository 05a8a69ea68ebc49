/*
 * Opens a single-choice dialog that lists HK_Stock's stock names with the current selection
 * checked, and passes the picked index to CategorySelectListener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class CategoryPickerClickListener implements View.OnClickListener {
	final HK_Stock stock;
	CategoryPickerClickListener(HK_Stock stock){
		this.stock = stock;
	}

	@Override
	public void onClick(View view) {

		final DialogHelper dialogBuilder = new DialogHelper(stock.activity); 
		// The names are copied into an array in list order, so dialog indexes match list indexes.
		dialogBuilder.showSingleChoiceSequences(
				(CharSequence[]) HK_Stock.stockNames.toArray(new CharSequence[HK_Stock.stockNames.size()]), 
				HK_Stock.selectedStock,"選擇類別",new CategorySelectListener(this));
	}
}
