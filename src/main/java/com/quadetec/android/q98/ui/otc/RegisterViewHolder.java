/*
 * Keeps a register row's six cells and header views, so RegisterAdapter finds them in the view's
 * tag on reuse.
 */
package com.quadetec.android.q98.ui.otc;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.HeadLinearLayout;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class RegisterViewHolder {

	final RegisterAdapter adapter;

	TextView[] cells;
	ListViewHeadScroll listHead;
	HeadLinearLayout headLayout;

	RegisterViewHolder(RegisterAdapter adapter) {
		super();

		this.adapter = adapter;

		// Six slots, one each for textView2 to textView7.
		cells = new TextView[6];
	}

}
