/*
 * Applies a sub-chart format group to the technical chart and opens the tab activity. First it
 * settles which symbol to chart, falling back to the home symbol when none is set, when the symbol
 * is missing from the securities store or when it is a warrant. Then it applies the group at this
 * position to that symbol, turns on multi-chart mode, clears a stored flag and starts
 * FragmentTabActivity.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class OpenTabActivityListener implements View.OnClickListener {

	final SubChartFormatAdapter adapter;
	private final int position;

	OpenTabActivityListener(SubChartFormatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		// A null current symbol is replaced before the lookup, so the store always gets a key.
		if(PortfolioManager.getCurrentSymbol() == null){
			PortfolioManager.setCurrentSymbol(PortfolioManager.getHomeSymbol());
		}
		
		String symbol = PortfolioManager.getCurrentSymbol();
		CommodityData commodityData = CommodityData.securitiesStore.get(symbol);
			
		// Warrants and unknown symbols fall back to the home symbol
		if(commodityData == null)
		{
			PortfolioManager.setCurrentSymbol(PortfolioManager.getHomeSymbol());
			PortfolioManager.setDisplaySymbol(PortfolioManager.getHomeSymbol());
		}else		
		if (commodityData.getType() == ProductType.Warrant)
		{
			PortfolioManager.setCurrentSymbol(PortfolioManager.getHomeSymbol());
			PortfolioManager.setDisplaySymbol(PortfolioManager.getHomeSymbol());
		}
		
		// The current symbol is read again here because the branch above may have changed it.
		TechnicalChartFragment.applyIndicatorIndex(adapter.group.self, position,PortfolioManager.getCurrentSymbol());
		TechnicalChartFragment.setMultiChartMode(true);
		
		SharedPreferences tabfragment = adapter.group.getSharedPreferences("tabfragment",Context.MODE_PRIVATE);
		SharedPreferences.Editor tred_editor = tabfragment.edit();
		tred_editor.putBoolean("tred_compard_flag", false);
		// commit writes the flag synchronously, so it is stored before the new activity starts.
		tred_editor.commit();
		

		Bundle bundle = new Bundle();
		bundle.putString("Location", "1:2");

		Intent intent = new Intent();
		intent.setClass(adapter.group,FragmentTabActivity.class);
		intent.putExtras(bundle);
		adapter.group.startActivity(intent);
		
	}
}
