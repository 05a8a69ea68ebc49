/*
 * Closes the add-portfolio screen by finishing the owning activity when the attached view is
 * clicked.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener2 implements OnClickListener{
	final StockManage_addPortfolio activity;
	
	CloseClickListener2(StockManage_addPortfolio stockManage_addPortfolio) {
		activity = stockManage_addPortfolio;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
