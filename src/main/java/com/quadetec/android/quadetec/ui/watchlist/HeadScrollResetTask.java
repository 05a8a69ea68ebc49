/*
 * Scrolls the activity's header scroller back to the origin when it runs on the UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class HeadScrollResetTask
  implements Runnable
{
  final WarrantPortfolioActivity owner;

  HeadScrollResetTask(WarrantPortfolioActivity activity)
  {
    owner = activity;
  }

  @Override
  public void run()
  {
	    this.owner.headScroll.scrollTo(0, 0);
  }
}
