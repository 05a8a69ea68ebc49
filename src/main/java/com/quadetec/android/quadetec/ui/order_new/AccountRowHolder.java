/*
 * Holds the eight text cells and the horizontal scroll container of one account row.
 * AccountListAdapter.getView fills it in and sets it as the row's tag.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class AccountRowHolder {
	FontFitTextView cell1;
	FontFitTextView cell2;
	FontFitTextView cell3;
	FontFitTextView cell4;
	FontFitTextView cell5;
	FontFitTextView cell6;
	FontFitTextView cell7;
	FontFitTextView cell8;
	ListViewHeadScroll headerScroll;
	final AccountListAdapter owner;

	AccountRowHolder(AccountListAdapter adapter) {
		owner = adapter;
	}
}
