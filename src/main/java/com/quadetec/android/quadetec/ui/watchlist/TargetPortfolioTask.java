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

/**
 * Runnable that gathers the first-leg codes of the listed warrants, hands them to Sector as one
 * page, then starts the implied volatility calculation and redraws the list.
 */
class TargetPortfolioTask
  implements Runnable
{
  final WarrantPortfolioActivity watchlist;
  private final int targetIndex;
  private final int targetCount;

  TargetPortfolioTask(WarrantPortfolioActivity paramFsCustomListActivity, int paramInt1, int paramInt2)
  {
    this.watchlist = paramFsCustomListActivity;
    this.targetIndex = paramInt1;
    this.targetCount = paramInt2;
  }

  public void run()
  {
    Log.d("testWA", "setTargetPortfolio " + this.targetIndex + " " + this.targetCount);

    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    this.watchlist.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);

    // Number of list rows that fit on screen, minus one; for example 1920 pixels over a 96-pixel
    // row gives 19. It is computed but not read later in this method.
    int i = localDisplayMetrics.heightPixels / (int)this.watchlist.getResources().getDimension(DimenResourceIds.q98_listview_item_height) - 1;

    // Collect the distinct codes of the first leg of every listed warrant
    List localList = new ArrayList();
    Iterator localIterator = this.watchlist.portfolioCodes.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();

      PortfolioEntry localPortfolioEntry = PortfolioManager.symbolCache.get(str);
      if (localPortfolioEntry != null)
      {
        StockRecord localStockRecord = localPortfolioEntry.quoteHolder;
        if ((localStockRecord.getDataObjectD() != null) && (localStockRecord.getDataObjectD().getLegs().size() > 0))
        {
          // A code is added only once, so two warrants on the same first leg yield a single entry,
          // and a null code is skipped.
          if ((((WarrantLeg)localStockRecord.getDataObjectD().getLegs().get(0)).getCode() != null) && (!localList.contains(((WarrantLeg)localStockRecord.getDataObjectD().getLegs().get(0)).getCode())))
          {
            localList.add(((WarrantLeg)localStockRecord.getDataObjectD().getLegs().get(0)).getCode());
          }
        }
      }
    }
    // With no codes collected, Sector is not called, but the calculation and refresh below still
    // run.
    if (!localList.isEmpty())
    {
      // The page starts at 0 and its size equals the list length, so every collected code goes on
      // one page.
      Sector.setPage(0, localList.size(), localList);
      Log.d("testWA", "setTargetPortfolio* " + this.targetIndex + " " + this.targetCount);
    }

    this.watchlist.startImpliedVolCalc();

    this.watchlist.refreshView();

    // The flag is cleared only after the refresh is requested, so loading stays marked until the
    // view has been asked to redraw.
    this.watchlist.isLoading = false;
  }
}
