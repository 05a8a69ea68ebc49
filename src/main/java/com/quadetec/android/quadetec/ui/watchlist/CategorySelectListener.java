/*
 * Handles a pick in the category dialog by storing the index as the shared selection, switching
 * the stock screen to it, then closing the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class CategorySelectListener implements DialogInterface.OnClickListener {
	final CategoryPickerClickListener onClickListener; 
	CategorySelectListener(CategoryPickerClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
		@Override
		public void onClick(DialogInterface dialog, int item) {
			// The picker passes this value as the checked item, so the next dialog opens on this
			// choice.
			HK_Stock.selectedStock = item;
			onClickListener.stock.selectStock(item);
			dialog.dismiss();
		}
}
