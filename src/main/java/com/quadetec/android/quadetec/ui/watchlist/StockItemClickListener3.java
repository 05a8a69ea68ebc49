package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantItemListener;

/**
 * Opens the detail screen for the tapped row and records the current symbol and the current index
 * code.
 */
class StockItemClickListener3
  implements AdapterView.OnItemClickListener
{
  final WarrantPortfolioActivity watchlist;

  StockItemClickListener3(WarrantPortfolioActivity paramFsCustomListActivity)
  {
    this.watchlist = paramFsCustomListActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes portfolioCodes directly, so the list must be in the same order as the
    // adapter rows.
    String str1 = (String)this.watchlist.portfolioCodes.get(paramInt);
    PortfolioManager.setCurrentSymbol(str1);

    PortfolioEntry localPortfolioEntry = PortfolioManager.symbolCache.get(str1);
    if (localPortfolioEntry != null)
    {
      CommodityData localCommodityData = CommodityData.securitiesStore.get(str1);

      StockRecord localStockRecord = localPortfolioEntry.quoteHolder;

      if (localStockRecord.getDataObjectD() != null)
      {
        String str2;
        if (localStockRecord.getDataObjectD().getLegs().size() > 0)
        {
          str2 = ((WarrantLeg)localStockRecord.getDataObjectD().getLegs().get(0)).getCode();
          // The current index is the first leg's code. It is set to an empty string when there is
          // no cache entry, no option context, or no legs.
          PortfolioManager.setCurrentIndex(str2);
        }
        else
        {
          PortfolioManager.setCurrentIndex("");
        }
      }
      else {
        PortfolioManager.setCurrentIndex("");
      }
    }
    else {
      PortfolioManager.setCurrentIndex("");
    }

    Bundle localBundle = new Bundle();
    // The name comes from securitiesStore for every tap, even when the symbol cache had no entry.
    localBundle.putString("StockName", CommodityData.securitiesStore.get(str1).getName().toString());
    localBundle.putString("Id", (String)this.watchlist.portfolioCodes.get(paramInt));

    Intent localIntent = new Intent(this.watchlist.activity, FragmentTabActivity.class).putExtras(localBundle);
    this.watchlist.activity.startActivity(localIntent);

    // Set after the activity is started, to mark that the detail screen was opened from this
    // watchlist.
    WarrantItemListener.navigated = true;
  }
}
