/*
 * Opens a detail screen for a tapped watchlist row. It puts the current market type and the row's
 * name into the fragment's shared intent, picks the target activity by whether the row's code has
 * a name, and starts it for a result.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class WatchlistItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("type", StockQuotationActivity.currentMarket);
        // Types 2 and 21 take the name from the code list, and types 400, 500 and 2000 take it
        // from the Sector items; any other type adds no item extra.
        switch (fragment.quotationType)
        {
            case 2:
            case 21:
                bundle.putString("item", StockQuotationActivity.findNameByCode((String)fragment.stockCodes.get(i)));
                break;

            case 400:
            case 500:
            case 2000:
                bundle.putString("item", ((Sector)fragment.stockItems.get(i)).getDisplayName());
                break;

        }
        // putExtras merges into the reused intent, so extras from earlier taps remain unless
        // overwritten.
        fragment.launchIntent.putExtras(bundle);
        // A code with an empty name goes to the tab activity, after the portfolio manager receives
        // the whole code list and the tapped code as its current symbol.
        if(StockQuotationActivity.findNameByCode((String)fragment.stockCodes.get(i)).equals(""))
        {
            PortfolioManager.setFilteredList(fragment.stockCodes);
            PortfolioManager.setCurrentSymbol((String)fragment.stockCodes.get(i));
            fragment.launchIntent.setClass(fragment.getActivity(), com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity.class);
        } else
        {
            fragment.launchIntent.setClass(fragment.getActivity(), com.quadetec.android.quadetec.ui.viewpager.QuotationWatchListActivity.class);
        }
        fragment.startActivityForResult(fragment.launchIntent, 0);
    }

    WatchlistItemClickListener(StockWatchlistFragment stockwatchlistfragment)
    {
        fragment = stockwatchlistfragment;
    }

    final StockWatchlistFragment fragment;
}
