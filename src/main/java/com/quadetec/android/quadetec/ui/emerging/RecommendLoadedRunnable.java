package com.quadetec.android.quadetec.ui.emerging;

/**
 * Calls refreshSearch on the UI thread once loading has finished.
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
      loader.activity.refreshSearch();
                
   }
}
