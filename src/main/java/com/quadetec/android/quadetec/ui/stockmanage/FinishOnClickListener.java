/*
 * Click handler that calls finish on the owning StockManage_addPortfolioV2 activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	FinishOnClickListener(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}

	final StockManage_addPortfolioV2 owner;
}
