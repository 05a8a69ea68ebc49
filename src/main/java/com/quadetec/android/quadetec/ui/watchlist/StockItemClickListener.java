/*
 * Opens the tabbed detail screen for a tapped watch-list row. The row's code in
 * CN_Stock.watchedItems is looked up in CommodityData.securitiesStore, and PortfolioManager is
 * pointed at that symbol and the whole watched list. FragmentTabActivity then starts with the name
 * and full code as extras.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class StockItemClickListener implements AdapterView.OnItemClickListener
{
	final CN_Stock stockActivity;

	StockItemClickListener(CN_Stock stockActivity)
	{
		this.stockActivity = stockActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		// The list position indexes watchedItems directly, so rows must be in the same order as
		// that list.
		CommodityData comm = CommodityData.securitiesStore.get((String) CN_Stock.watchedItems.get(position));
		
		// The alt symbol and the current symbol are both set to the same full code before the
		// screen starts.
		PortfolioManager.setAltSymbol(comm.getFullCode());
		PortfolioManager.setCurrentSymbol(comm.getFullCode());
		PortfolioManager.setFilteredList(CN_Stock.watchedItems);
		
		Bundle b = new Bundle();
		b.putString("StockName", comm.getName());
		b.putString("Id", comm.getFullCode());
		stockActivity.startActivity(new Intent(stockActivity.activity, FragmentTabActivity.class).putExtras(b) );
	}
}
