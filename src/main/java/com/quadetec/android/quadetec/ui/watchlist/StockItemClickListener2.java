/*
 * Uses the tapped row's position as an index into HK_Stock.sectorCache to get a symbol key, looks
 * up its CommodityData, and stores that full code and the whole cached sector list in
 * PortfolioManager. It then opens FragmentTabActivity with the name and code as extras. Because
 * the position indexes sectorCache directly, the adapter's rows must be in the same order as that
 * list, and a position beyond its end would fail on the get.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

/**
 * Click listener for stock list items. Navigates to the stock
 * detail activity (FragmentTabActivity) when an item is tapped.
 */
class StockItemClickListener2 implements AdapterView.OnItemClickListener {

	final HK_Stock stock;

	StockItemClickListener2(HK_Stock stock) {
		this.stock = stock;
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		CommodityData cd = CommodityData.securitiesStore.get((String) HK_Stock.sectorCache.get(position));

		PortfolioManager.setCurrentStock(cd.getFullCode());
		PortfolioManager.setCurrentSymbol(cd.getFullCode());
		PortfolioManager.setFilteredList(HK_Stock.sectorCache);

		Bundle bundle = new Bundle();	
		bundle.putString("StockName", cd.getName());
		bundle.putString("Id", cd.getFullCode());
		stock.startActivity(new Intent(stock.activity, FragmentTabActivity.class).putExtras(bundle));
	}
}
