/*
 * Caches the views of one broker-branch row; they are looked up once when the row is inflated and
 * then kept as the row's tag for reuse.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ViewHolder3 {
	final BrokerBranchAdapter adapter;
	
	ListViewHeadScroll headScroll = null;
	FontFitTextView nameView;
	FontFitTextView column2View;
	FontFitTextView column3View;
	FontFitTextView column4View;
	FontFitTextView column5View;
	FontFitTextView column6View;
	FontFitTextView column7View;
	
	ViewHolder3(BrokerBranchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
