/*
 * Opens FragmentTabActivity for the commodity the detail panel was built with, passing its name,
 * its full code and a Location of "2:4". It first makes sure the portfolio manager has the symbol
 * and sets it as current. With a null commodity the click does nothing.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class FinancialDetailClickListener implements View.OnClickListener {

	final DetailPanel owner;
	private final CommodityData stockItem;

	FinancialDetailClickListener(DetailPanel detailPanel, CommodityData stockItem) {
		this.owner = detailPanel;
		this.stockItem = stockItem;
	}

	@Override
	public void onClick(View v) {
		if (stockItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("StockName", stockItem.getName().toString());
            bundle.putString("Id", stockItem.getFullCode());
            // String concatenation gives the value "2:4"; what it selects is decided by the
            // activity that reads it.
            bundle.putString("Location", 2 + ":" + 4);
            PortfolioManager.ensureSymbol(stockItem.getFullCode());
            PortfolioManager.setCurrentSymbol(stockItem.getFullCode());
            owner.activity.startActivity(new Intent(owner.activity, FragmentTabActivity.class).putExtras(bundle));
        }

    }

}
