/*
 * Click handler that opens the add-portfolio screen.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;

class PortfolioAddListener implements View.OnClickListener {
	final StockManage_portfolio_management activity;

	PortfolioAddListener(StockManage_portfolio_management activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The Intent takes the static activityInstance as its context, which must be set;
		// startActivity runs on the listener's own activity.
		Intent intent = new Intent(
				StockManage_portfolio_management.activityInstance,
				StockManage_addPortfolio.class);
		this.activity.startActivity(intent);
	}
}
