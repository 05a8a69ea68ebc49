/*
 * Closes the add-or-reduce activity by calling finish() when the view it is attached to is
 * clicked.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final StockManage_add_or_reduce_item aActivity;

	FinishClickListener(StockManage_add_or_reduce_item aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(View v) {
		this.aActivity.finish();
	}
}
