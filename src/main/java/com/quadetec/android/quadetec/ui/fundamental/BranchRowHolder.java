/*
 * Caches one list row's views so BranchListAdapter looks them up only when a row is inflated; it
 * is stored as the row's tag and its seven text columns are refilled on each bind.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class BranchRowHolder {
	
	FontFitTextView nameText;
	FontFitTextView volumeText;
	FontFitTextView buyText;
	FontFitTextView sellText;
	FontFitTextView ratioText;
	FontFitTextView buyPriceText;
	FontFitTextView sellPriceText;
	ListViewHeadScroll headScroll;
	final BranchListAdapter adapter;
	
	BranchRowHolder(BranchListAdapter brancharlistadapter) {
		super();
		adapter = brancharlistadapter;
	}
}
