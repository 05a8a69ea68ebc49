/*
 * Click handler that calls finish on the owning StockManage_add_Portfolio_To_Performance activity,
 * which closes the screen.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

 class PerformanceFinishListener implements View.OnClickListener {

	PerformanceFinishListener(StockManage_add_Portfolio_To_Performance stockmanage_add_portfolio_to_performance) {
		owner = stockmanage_add_portfolio_to_performance;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}
	final StockManage_add_Portfolio_To_Performance owner;
}
