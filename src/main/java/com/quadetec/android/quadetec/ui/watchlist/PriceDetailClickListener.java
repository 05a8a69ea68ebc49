/*
 * Opens FragmentTabActivity for the panel's commodity with its name and full code. Before that, it
 * gives KpiResultsPanel.itemNames to the portfolio manager as the filtered list and makes the
 * symbol known and current. Unlike FinancialDetailClickListener, it sets the filtered list and
 * sends no Location. Nothing happens for a null commodity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class PriceDetailClickListener implements View.OnClickListener {

	final DetailPanel owner;
	private final CommodityData stockItem;

	PriceDetailClickListener(DetailPanel detailPanel, CommodityData stockItem) {
		this.owner = detailPanel;
		this.stockItem = stockItem;
	}

	@Override
	public void onClick(View v) {
		if (stockItem != null) {
            Bundle bundle = new Bundle();

            // Done before startActivity, so the filtered list is already in place when the new
            // screen is created.
            PortfolioManager.setFilteredList(KpiResultsPanel.itemNames);
            bundle.putString("StockName", stockItem.getName().toString());
            bundle.putString("Id", stockItem.getFullCode());
            PortfolioManager.ensureSymbol(stockItem.getFullCode());
            PortfolioManager.setCurrentSymbol(stockItem.getFullCode());
            owner.activity.startActivity(new Intent(owner.activity, FragmentTabActivity.class).putExtras(bundle));
        }

    }

}
