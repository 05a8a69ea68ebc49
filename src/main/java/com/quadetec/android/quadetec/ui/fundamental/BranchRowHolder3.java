/*
 * Holds one list row's seven text columns and its horizontal scroller. They are looked up once
 * when BranchListAdapter3 inflates the row and kept as the view's tag for reuse.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class BranchRowHolder3 {
	
	final BranchListAdapter3 adapter;
	FontFitTextView titleView;
	FontFitTextView diffView;
	FontFitTextView firstValueView;
	FontFitTextView secondValueView;
	FontFitTextView percentView;
	FontFitTextView firstRatioView;
	FontFitTextView secondRatioView;
	ListViewHeadScroll headScroll;
	
	BranchRowHolder3( BranchListAdapter3 adapter ) {
		this.adapter = adapter;
	}
}
