/*
 * Switches the performance screen between its long and short tabs. Each branch relabels the two
 * average-price headers and stores the chosen side in the static
 * StockManage_performance_managementV2.positionType. It loads that side's rows only while the
 * side's static loaded flag is unset. It then binds the list and footer to the rows and stats
 * cached on the owning view.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class PerformanceTabClickListener implements View.OnClickListener {
	final StockManagePerformanceView owner;
	
	PerformanceTabClickListener(StockManagePerformanceView owner) {
		this.owner	= owner;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.bt_more) {
			String priceAvg = owner.getResources().getString( ResourceIds2.stockmanage_portfolio_management_price_avg );
			String buyPriceAvg = owner.getResources().getString( ResourceIds2.stockmanage_portfolio_management_cost_avg );
			
			owner.priceAvgView.setText(priceAvg);
			owner.buyPriceAvgView.setText(buyPriceAvg);
			
			// The index read back from positionType becomes selectedMode, which loadItems and
			// setButton both read as 0 for long and 1 for short.
			StockManage_performance_managementV2.positionType = PositionSide.Long;
			owner.selectedMode		= StockManage_performance_managementV2.positionType.getIndex();
			StockManagePerformanceView.mode = owner.modeLong;
			// longLoaded is static, so the flag outlives this view instance; once it is set, later
			// clicks reuse owner.longItems and owner.longStats without querying the store again.
			if( !StockManagePerformanceView.longLoaded )
				owner.longItems			= owner.loadItems(StockManagePerformanceView.context, owner.selectedMode);
			// A new adapter is built on every click, even when the cached rows are reused.
			owner.listAdapterLong	= new PortfolioAdapter3(StockManagePerformanceView.context, owner.longItems);
			owner.listView.setAdapter(owner.listAdapterLong);
			owner.setBottomStasticalData(owner.longStats);
			StockManagePerformanceView.longLoaded = true;
		} else if (id == ViewIds.bt_zero) {
			String priceAvg = owner.getResources().getString( ResourceIds2.stockmanage_portfolio_management_coverprice_avg );
			String buyPriceAvg = owner.getResources().getString( ResourceIds2.stockmanage_portfolio_management_shortprice_avg );
			
			owner.priceAvgView.setSingleLine(true);
			owner.buyPriceAvgView.setSingleLine(true);
			owner.priceAvgView.setText(priceAvg);
			owner.buyPriceAvgView.setText(buyPriceAvg);
			
			StockManage_performance_managementV2.positionType = PositionSide.Short;
			owner.selectedMode		= StockManage_performance_managementV2.positionType.getIndex();
			StockManagePerformanceView.mode	= owner.modeShort;
			if( !StockManagePerformanceView.shortLoaded )
				owner.shortItems		= owner.loadItems(StockManagePerformanceView.context, owner.selectedMode);
			owner.listAdapterShort	= new PortfolioAdapter3(StockManagePerformanceView.context, owner.shortItems);
			owner.listView.setAdapter(owner.listAdapterShort);
			owner.setBottomStasticalData(owner.shortStats);
			StockManagePerformanceView.shortLoaded = true;
		}
		// Runs for any clicked id, keeping the button highlight in step with selectedMode.
		owner.setButton(owner.selectedMode);
	}
}
