/*
 * On a tap in the recommendation list, looks up the tapped market:code key in
 * CommodityData.securitiesStore and hands the whole recommendation list and the chosen symbol to
 * PortfolioManager. It then starts FragmentTabActivity with the stock's name and full code. A tap
 * arriving while loadingFlag is set is ignored, and the flag is cleared after every tap, so the
 * following tap goes through.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

// Click handler for the recommendation list; opens the selected stock in FragmentTabActivity.
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create a click listener bound to the recommendation activity.
    RecommendItemClickListener(EmergingRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!this.activity.loadingFlag) {
            CommodityData commodity = CommodityData.securitiesStore.get((String) this.activity.recommendStocks.get(position));
            Bundle itemSelectedBundle = new Bundle();
            // The filtered list is set before the selected and current symbols, and all three are
            // set before the new activity starts.
            PortfolioManager.setFilteredList(this.activity.recommendStocks);
            itemSelectedBundle.putString("StockName", commodity.getName().toString());
            itemSelectedBundle.putString("Id", commodity.getFullCode());
            PortfolioManager.setSelectedSymbol(commodity.getFullCode());
            PortfolioManager.setCurrentSymbol(commodity.getFullCode());
            // The intent is built and started through the owning activity's activity field, not
            // through the recommendation activity itself.
            this.activity.activity.startActivity(new Intent(this.activity.activity, FragmentTabActivity.class).putExtras(itemSelectedBundle));
        }
        // Cleared whether or not the tap was handled.
        this.activity.loadingFlag = false;
    }
}
