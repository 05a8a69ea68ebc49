/*
 * Handles a tap on a watchlist row. It records the tapped code as the current symbol. It sets the
 * current index to the code of the first warrant leg, or to an empty string when there is no
 * entry, no data object or no legs. It then opens FragmentTabActivity with the security name and
 * code.
 */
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

class StockItemClickListener3
  implements AdapterView.OnItemClickListener
{
  final WarrantPortfolioActivity watchlist;

  StockItemClickListener3(WarrantPortfolioActivity watchlist)
  {
    this.watchlist = watchlist;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes portfolioCodes directly, so that list must be in the order the adapter
    // displays.
    String str1 = (String)this.watchlist.portfolioCodes.get(position);
    PortfolioManager.setCurrentSymbol(str1);

    PortfolioEntry portfolioEntry = PortfolioManager.symbolCache.get(str1);
    if (portfolioEntry != null)
    {
      CommodityData commodityData = CommodityData.securitiesStore.get(str1);

      StockRecord stockRecord = portfolioEntry.quoteHolder;

      if (stockRecord.getDataObjectD() != null)
      {
        String str2;
        if (stockRecord.getDataObjectD().getLegs().size() > 0)
        {
          str2 = ((WarrantLeg)stockRecord.getDataObjectD().getLegs().get(0)).getCode();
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

    Bundle bundle = new Bundle();
    // This requires the code to be in securitiesStore with a non-null name; otherwise the call
    // throws before navigation.
    bundle.putString("StockName", CommodityData.securitiesStore.get(str1).getName().toString());
    bundle.putString("Id", (String)this.watchlist.portfolioCodes.get(position));

    Intent intent = new Intent(this.watchlist.activity, FragmentTabActivity.class).putExtras(bundle);
    this.watchlist.activity.startActivity(intent);

    // The static flag is set after startActivity returns, so it records that this tap launched a
    // detail screen.
    WarrantItemListener.navigated = true;
  }
}
