/*
 * Opens the stock detail screen for a clicked row. It builds a market:symbol code from the
 * security at that position and looks it up in the securities store; an unknown code does nothing.
 * When found, the code becomes the current symbol, allItems is rebuilt from every security code in
 * list order and published as the filtered list, and FragmentTabActivity is started with the
 * stock's name and full code.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class StockItemClickListener implements AdapterView.OnItemClickListener {
	final ForeignInfoActivity activity;
	
	StockItemClickListener (ForeignInfoActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		        // The position indexes the data source's securities directly, so the rows must
		        // follow that list's order. For example, market X and symbol ABC give "X:ABC".
		        String code = ((ForeignInfoRecord) activity.getDataSource().shouldSkipUi().getSecurities().get(position)).getMarket() + ":"
		            + ((ForeignInfoRecord) activity.getDataSource().shouldSkipUi().getSecurities().get(position)).getSymbol();
		        CommodityData c = CommodityData.securitiesStore.get(code);
		        if (c != null) {
		          PortfolioManager.loadSymbol(c.getFullCode());
		          PortfolioManager.setCurrentSymbol(c.getFullCode());
		          // allItems also decides which quote updates QuoteUpdateListener handles, so
		          // after this only these securities count.
		          activity.allItems.clear();
		          for (int i = 0; i < activity.getDataSource().shouldSkipUi().getSecurities().size(); i++) {
		            String stock = ((ForeignInfoRecord) activity.getDataSource().shouldSkipUi().getSecurities().get(i)).getMarket() + ":"
		                + ((ForeignInfoRecord) activity.getDataSource().shouldSkipUi().getSecurities().get(i)).getSymbol();
		            activity.allItems.add(stock);
		          }
		          PortfolioManager.setFilteredList(activity.allItems);
		          Bundle b = new Bundle();
		          b.putString("StockName", c.getName());
		          b.putString("Id", c.getFullCode());
	    		  
	    		  // The stock's name and full code travel as the extras StockName and Id.
	    		  Intent intent= new Intent(activity.activity, FragmentTabActivity.class).putExtras(b);
	    		  activity.startActivity(intent);
		        }
		        return;
		      }
}
