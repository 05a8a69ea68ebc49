/*
 * Caches the seven text columns and the head scroll view of one inflated branch row, so the
 * adapter looks them up once and reuses them through the row's tag.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class BranchRowHolder2 {
	FontFitTextView column1;
	FontFitTextView column2;
	FontFitTextView column3;
	FontFitTextView column4;
	FontFitTextView column5;
	FontFitTextView column6;
	FontFitTextView column7;
	ListViewHeadScroll headScroll;
	final BranchListAdapter2 owner;
	BranchRowHolder2(BranchListAdapter2 owner) {
		this.owner = owner;
	}
}
