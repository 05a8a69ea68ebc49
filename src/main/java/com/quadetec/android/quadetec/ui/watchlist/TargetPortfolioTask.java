/*
 * Runs one refresh of the watchlist's paging and calculations. It walks portfolioCodes in order
 * and gathers the first-leg code of each cached warrant once each, keeping first-seen order. It
 * hands that list to Sector.setPage when the list is non-empty. It then starts the implied
 * volatility calculation, refreshes the view and clears the loading flag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.DisplayMetrics;
import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TargetPortfolioTask
  implements Runnable
{
  final WarrantPortfolioActivity watchlist;
  private final int targetIndex;
  private final int targetCount;

  TargetPortfolioTask(WarrantPortfolioActivity watchlist, int targetIndex, int targetCount)
  {
    this.watchlist = watchlist;
    this.targetIndex = targetIndex;
    this.targetCount = targetCount;
  }

  public void run()
  {
    Log.d("testWA", "setTargetPortfolio " + this.targetIndex + " " + this.targetCount);

    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.watchlist.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    int i = displayMetrics.heightPixels / (int)this.watchlist.getResources().getDimension(DimenResourceIds.q98_listview_item_height) - 1;

    // Collect the distinct codes of the first leg of every listed warrant
    List list = new ArrayList();
    Iterator iterator = this.watchlist.portfolioCodes.iterator();
    while (iterator.hasNext())
    {
      String str = (String)iterator.next();

      PortfolioEntry portfolioEntry = PortfolioManager.symbolCache.get(str);
      if (portfolioEntry != null)
      {
        StockRecord stockRecord = portfolioEntry.quoteHolder;
        // Codes without a cached entry, a data object or at least one leg add nothing.
        if ((stockRecord.getDataObjectD() != null) && (stockRecord.getDataObjectD().getLegs().size() > 0))
        {
          // The list's contains check keeps out duplicates, so two warrants on the same underlying
          // add one code.
          if ((((WarrantLeg)stockRecord.getDataObjectD().getLegs().get(0)).getCode() != null) && (!list.contains(((WarrantLeg)stockRecord.getDataObjectD().getLegs().get(0)).getCode())))
          {
            list.add(((WarrantLeg)stockRecord.getDataObjectD().getLegs().get(0)).getCode());
          }
        }
      }
    }
    if (!list.isEmpty())
    {
      // The page covers the whole list, from index 0 to its size. With an empty list, setPage is
      // skipped, but the calculation and refresh below still run.
      Sector.setPage(0, list.size(), list);
      Log.d("testWA", "setTargetPortfolio* " + this.targetIndex + " " + this.targetCount);
    }

    this.watchlist.startImpliedVolCalc();

    this.watchlist.refreshView();

    // isLoading is cleared only after both calls above return, so it stays true for the whole run.
    this.watchlist.isLoading = false;
  }
}
