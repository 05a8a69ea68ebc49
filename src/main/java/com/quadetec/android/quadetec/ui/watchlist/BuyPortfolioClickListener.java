package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.stockmanage.StockManage_addPortfolioV2;

/**
 * OnClickListener for buy button in watchlist.
 * Opens the add-portfolio screen for a buy entry.
 */
class BuyPortfolioClickListener implements View.OnClickListener {
    
    final ActionPlanListAdapter outer;
    private final int index;
    
    BuyPortfolioClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    
    /**
     * buyOrsell 0 marks a buy. shortOrlong carries the long/short button state, and costType comes
     * from getCostType. The screen is started with request code 0.
     */
    @Override
    public void onClick(View v) {
        String stockKey = (String) outer.plan.watchedStocks.get(index);
        Bundle bundle = new Bundle();
        bundle.putString("CommodityKeyId", stockKey);
        bundle.putBoolean("shortOrlong", outer.plan.isBtnMoreDown());
        bundle.putInt("buyOrsell", 0);
        bundle.putInt("costType", outer.plan.getCostType(stockKey));
        Intent intent = new Intent();
        intent.setClass(outer.plan.activity, StockManage_addPortfolioV2.class);
        intent.putExtras(bundle);
        
        outer.plan.startActivityForResult(intent, 0);
    }
}
