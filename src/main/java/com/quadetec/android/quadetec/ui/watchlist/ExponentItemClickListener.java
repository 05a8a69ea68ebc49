/*
 * Handles a tap on a row of the index list. It looks up the tapped code in the static quotations
 * list, resolves its CommodityData, and points PortfolioManager's filtered list, current portfolio
 * and current symbol at it. It then opens FragmentTabActivity with the name and full code in the
 * extras.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ExponentItemClickListener implements AdapterView.OnItemClickListener
{
	final ExponentInfActivity activity;
	ExponentItemClickListener(ExponentInfActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes straight into the static quotations list, so the list's rows
		// must follow the same order as that list.
		String indexCode = (String)ExponentInfActivity.quotations.get(position);
		CommodityData comData= CommodityData.securitiesStore.get(indexCode);
		
		Bundle bundle = new Bundle();
		
		// The whole quotations list becomes the filtered list, and this shared state, along with
		// the portfolio and symbol set below, is in place before the tab activity is started.
		PortfolioManager.setFilteredList(ExponentInfActivity.quotations);
		bundle.putString("StockName", comData.getName().toString());
		bundle.putString("Id", comData.getFullCode());		
		
		PortfolioManager.setCurrentPortfolio(comData.getFullCode());	
		PortfolioManager.setCurrentSymbol(comData.getFullCode());
		activity.context.startActivity(new Intent(activity.context, FragmentTabActivity.class).putExtras(bundle));
		
	}

}
