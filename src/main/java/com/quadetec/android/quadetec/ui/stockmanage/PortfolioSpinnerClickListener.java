/*
 * On click, builds a DialogHelper for the activity and calls showSingleChoiceStrings with the
 * activity's accountNames, its current choice, the FakeSpinnerButtonTitle string as title and the
 * activity's dateListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioSpinnerClickListener implements View.OnClickListener {
	final StockManage_addPortfolio activity;

	PortfolioSpinnerClickListener(StockManage_addPortfolio stockmanage_addportfolio) {
		this.activity = stockmanage_addportfolio;
	}

	@Override
	public void onClick(View view) {
		(new DialogHelper(this.activity)).showSingleChoiceStrings(this.activity.accountNames, this.activity.choice,
				this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_FakeSpinnerButtonTitle),
				this.activity.dateListener);
	}
}
