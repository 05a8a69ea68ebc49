/*
 * Handles a tap on a row of the broker branch trade list. It copies that row's figures into
 * FundamentalBroker's shared static state, makes the row's symbol the current portfolio symbol,
 * limits the filtered list to the symbols in the trade data and opens FragmentTabActivity for that
 * symbol. A tap is acted on only while the owner's dataLoaded flag is false, and the flag is
 * cleared after every tap, so when the flag is true one tap is skipped.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeResult;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class BrokerBranchClickListener implements AdapterView.OnItemClickListener {
    final BrokerBranchInOut owner;

    BrokerBranchClickListener(BrokerBranchInOut branchInOut) {
        this.owner = branchInOut;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position is used directly as an index into the facade's item list, so the list
        // view must show those items in the same order.
        if(!this.owner.dataLoaded) {
            BrokerBranchTradeResult result = (BrokerBranchTradeResult)FundamentalsFacade.getBrokerBranchTradeData().getItems().get(position);
            // The copy is not in field order: values[1] takes field 4 and values[2] takes field 3.
            FundamentalBroker.values[0] = result.getField2();
            FundamentalBroker.values[1] = result.getField4();
            FundamentalBroker.values[2] = result.getField3();
            FundamentalBroker.values[3] = result.getField5();
            FundamentalBroker.values[4] = result.getField6();
            PortfolioManager.loadEntry(result.getData().getSymbol());
            PortfolioManager.setCurrentSymbol(result.getData().getSymbol());
            // If loading found nothing, entry is null here; the early return below comes only
            // after the filtered list and the selected broker id have already been changed.
            PortfolioEntry entry = PortfolioManager.symbolCache.get(result.getData().getSymbol());
            // items is rebuilt with every symbol in the trade data, in list order, duplicates
            // included, and then becomes the portfolio's filtered list.
            BrokerBranchInOut.items.clear();

            for(int i = 0; i < FundamentalsFacade.getBrokerBranchTradeData().getItems().size(); ++i) {
                BrokerBranchInOut.items.add(((BrokerBranchTradeResult)FundamentalsFacade.getBrokerBranchTradeData().getItems().get(i)).getData().getSymbol());
            }

            PortfolioManager.setFilteredList(BrokerBranchInOut.items);
            // The selected broker id is the rank of the branch found by branchKey.
            FundamentalBroker.selectedBrokerId = BrokerBranchCache.getByCode(BrokerBranchInOut.branchKey).getRank();
            if(entry == null) {
                return;
            }

            CommodityData commodity = CommodityData.securitiesStore.get(entry.getKey());
            Bundle bundle = new Bundle();
            bundle.putString("StockName", entry.getDisplayName());
            bundle.putString("Id", result.getData().getSymbol());
            // Warrants open at location "0:0" and every other product type opens at "3:4".
            if(commodity.getType() == ProductType.Warrant) {
                bundle.putString("Location", "0:0");
            } else {
                bundle.putString("Location", "3:4");
            }

            FundamentalBroker.useDefaultBroker = true;
            FundamentalBroker.branchPeriod = BrokerBranchInOut.dayRange;
            BrokerBranchInOut.currentActivity4.startActivityForResult((new Intent(BrokerBranchInOut.currentActivity4, FragmentTabActivity.class)).putExtras(bundle), 0);
        }

        // Cleared on every tap, whether or not the row was handled above.
        this.owner.dataLoaded = false;
    }
}
