/*
 * Click handler that finishes the add-portfolio activity it was given, without reading or saving
 * any form input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final StockManage_zh_tw_addPortfolio activity;
	
	CancelClickListener2(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
