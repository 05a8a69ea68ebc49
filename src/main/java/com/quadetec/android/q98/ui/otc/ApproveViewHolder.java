/*
 * Holds one approve row's ten cells and header views, so ApproveAdapter finds them in the view's
 * tag instead of searching again on reuse.
 */
package com.quadetec.android.q98.ui.otc;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HeadLinearLayout;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ApproveViewHolder {

	final ApproveAdapter adapter;

	FontFitTextView[] cells;
	ListViewHeadScroll listHead;
	HeadLinearLayout headLayout;

	ApproveViewHolder(ApproveAdapter adapter) {
		super();

		this.adapter = adapter;

		cells = new FontFitTextView[10];
	}

}
