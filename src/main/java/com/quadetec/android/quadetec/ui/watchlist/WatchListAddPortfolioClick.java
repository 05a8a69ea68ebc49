/*
 * Opens the add-portfolio screen for the watched stock at the row position captured when the
 * listener was built. The stock id goes in the "CommodityKeyId" extra and the current isMoreDown()
 * result in the "shortOrlong" extra.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.stockmanage.StockManage_addPortfolioV2;

class WatchListAddPortfolioClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListAddPortfolioClick(final ActionPlanAdapter2 adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    // The position is fixed when the listener is bound, so it must still index watchedIds when the
    // click arrives.
    String stockId = (String)adapter.actionPlan.watchedIds.get(this.position);
    Bundle bundle = new Bundle();
    bundle.putString("CommodityKeyId", stockId);
    bundle.putBoolean("shortOrlong", adapter.actionPlan.isMoreDown());
    Intent intent = new Intent();
    intent.setClass(adapter.actionPlan.activity, StockManage_addPortfolioV2.class);
    intent.putExtras(bundle);
    adapter.actionPlan.startActivity(intent);
  }
}
