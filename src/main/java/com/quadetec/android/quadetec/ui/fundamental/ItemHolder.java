/*
 * Per-row view holder for a branch list: text cells, a header scroll and the row's position, which
 * the item click listeners read to find the record.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ItemHolder{
	final BranchAdapter2 adapter;
	ItemHolder(BranchAdapter2 adapter){
		this.adapter = adapter;
	}
	FontFitTextView labelView, valueView, secondValueView, 
	thirdValueView, fourthValueView, fifthValueView,
	sixthValueView;
	ListViewHeadScroll headerScroll;
	
	int position;
}
