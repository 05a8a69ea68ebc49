/*
 * Handles a tap on a broker list row: takes the branch at the tapped position in the shared price
 * series, makes its result code the pending and current portfolio symbol, and opens BrokerList
 * with that stock's display name and key. Before launching it stores the owner broker's name in
 * FundamentalBroker.brokerName and asks SeriesRegistry to load the indicator for that broker and
 * stock.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.PriceBranch;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerCache;

class BrokerItemClickListener5 implements AdapterView.OnItemClickListener {

  final BrokerInOut activity;

  BrokerItemClickListener5(BrokerInOut activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent,
                          View view,
                          int position,
                          long id) {
    // The position indexes the same branch list the adapter draws, so it matches the tapped row
    // only while that list is unchanged.
    PriceBranch selectedBroker = SeriesRegistry.getPriceSeries().getBranches().get(position);
    PortfolioManager.setPendingSymbol(selectedBroker.getResult().getCode());
    PortfolioManager.setCurrentSymbol(selectedBroker.getResult().getCode());
    PortfolioEntry myStock = PortfolioManager.symbolCache.get(selectedBroker.getResult().getCode());

    Bundle bundle2 = new Bundle();
    bundle2.putString("stock_name", myStock.getDisplayName());
    bundle2.putString("stock_id", myStock.getKey());
    // The broker name goes in a static field rather than the Intent, so it must be set before
    // BrokerList starts.
    FundamentalBroker.brokerName = BrokerCache.getBroker(this.activity.brokerCode).getBrokerName();

    SeriesRegistry.loadIndicator(BrokerCache.getBroker(this.activity.brokerCode), myStock);
    this.activity.activity.startActivityForResult(
        new Intent(this.activity.activity, BrokerList.class).putExtras(bundle2), 0);
  }

}
