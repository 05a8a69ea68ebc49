/*
 * Handles a tap on a ranking row by taking the stock code at that position in the ranking screen's
 * stockIds and looking it up in CommodityData.securitiesStore. It hands the whole code list to
 * PortfolioManager as the filtered list and sets the home and current symbol to the stock's full
 * code. It then opens FragmentTabActivity with the name and code as extras.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

/**
 * 點選列表內容動作.
 */

class RankingItemClickListener implements AdapterView.OnItemClickListener
{
  final EmergingRankingActivity rankingActivity;

  RankingItemClickListener(EmergingRankingActivity target)
  {
	rankingActivity = target;
  }



  @Override
  public void onItemClick(AdapterView adv, View v, int position, long id)
  {

	// Row positions must line up with stockIds; a code absent from the store gives a null o, and
	// the getName call below then throws.
	CommodityData o = CommodityData.securitiesStore.get(
			(String)rankingActivity.stockIds.get(position));
	Bundle bundle = new Bundle();
	PortfolioManager.setFilteredList(rankingActivity.stockIds);
	bundle.putString("StockName", o.getName().toString());
	bundle.putString("Id", o.getFullCode());
	PortfolioManager.setHomeSymbol(o.getFullCode());
	PortfolioManager.setCurrentSymbol(o.getFullCode());
	rankingActivity.activity.startActivity(new Intent(rankingActivity.activity, FragmentTabActivity.class).putExtras(bundle));

  }

}
