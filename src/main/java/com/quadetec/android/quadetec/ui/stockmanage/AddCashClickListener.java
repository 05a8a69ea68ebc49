/*
 * Click handler that opens the add-or-reduce-cash screen, starting it from the static context held
 * by PortfolioView rather than from the clicked view.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;

class AddCashClickListener implements android.view.View.OnClickListener {
	final PortfolioView portfolioView;

	AddCashClickListener(PortfolioView portfolioview) {
		super();
		portfolioView = portfolioview;
	}

	@Override
	public void onClick(View view) {

			Intent intent = new Intent(PortfolioView.context,
					StockManage_add_or_reduceCash.class);
			PortfolioView.context.startActivity(intent);

	}
}
