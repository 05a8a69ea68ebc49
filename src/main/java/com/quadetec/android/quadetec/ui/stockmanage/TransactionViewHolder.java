/*
 * Caches the six text cells and the remove button of one transaction row, so
 * TransactionListAdapter.getView can rebind a recycled row without calling findViewById again.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class TransactionViewHolder {

	final TransactionListAdapter adapter;
	
	FontFitTextView dateView;
	FontFitTextView symbolView;
	FontFitTextView transactionView;
	FontFitTextView quantityView;
	FontFitTextView priceView;
	FontFitTextView amountView;
	ImageButton removeButton;
	
	TransactionViewHolder(TransactionListAdapter transactionListAdapter){
		adapter = transactionListAdapter;
	}

}
