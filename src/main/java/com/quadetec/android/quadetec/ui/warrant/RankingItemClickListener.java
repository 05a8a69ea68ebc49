/*
 * Opens the detail screen for a tapped row of the warrant ranking list. A click is ignored while
 * suppressItemClick is set, and the flag is reset on every click, so it swallows exactly one. For
 * a quote with an underlying, the underlying's full code becomes the home and current symbol, the
 * quote becomes the price source, and FragmentTabActivity starts with name and code extras.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final WarrantTActivity activity;

    RankingItemClickListener(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.suppressItemClick) {
            // position indexes the static sortedItems, so the list must display items in that
            // order.
            WarrantQuote quote = (WarrantQuote) WarrantTActivity.sortedItems.get(position);
            if (quote != null && quote.getUnderlying() != null) {
                Bundle bundle = new Bundle();
                PortfolioManager.setHomeSymbol(quote.getUnderlying().getFullCode());
                PortfolioManager.setCurrentSymbol(quote.getUnderlying().getFullCode());
                PortfolioManager.setCurrentIndex(activity.selectedCode);
                PortfolioManager.setPriceSource(quote);
                bundle.putString("StockName", quote.getUnderlying().getName().toString());
                bundle.putString("Id", quote.getUnderlying().getFullCode());
                activity.activity.startActivity(new Intent(activity.activity, FragmentTabActivity.class)
                        .putExtras(bundle));
                WarrantRankingActivity.loaded = false;
                WarrantItemListener.navigated = true;
            }
        }
        activity.suppressItemClick = false;
    }
}
