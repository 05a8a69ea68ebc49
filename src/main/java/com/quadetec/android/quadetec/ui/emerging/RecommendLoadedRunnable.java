package com.quadetec.android.quadetec.ui.emerging;

/**
 * Adds the loaded lists to the activity's and calls refreshSearch on the UI thread once loading
 * has finished.
 */
class RecommendLoadedRunnable implements Runnable
{
   final RecommendStockLoader loader;
   RecommendLoadedRunnable(RecommendStockLoader loader)
   {
      this.loader = loader;
   }
   public void run()
   {
      loader.activity.stockList.addAll(loader.stockList);
      loader.activity.suggestions.addAll(loader.suggestions);
      loader.activity.refreshSearch();
                
   }
}
