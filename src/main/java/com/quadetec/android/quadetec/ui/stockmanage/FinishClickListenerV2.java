/*
 * Closes the V2 add-or-reduce activity by calling finish() when the view it is attached to is
 * clicked.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class FinishClickListenerV2 implements View.OnClickListener {

	final StockManage_add_or_reduce_itemV2 aActivity;

	FinishClickListenerV2(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(View v) {
		this.aActivity.finish();
	}
}
