/*
 * Runs on the UI thread to refresh the delay icon of the callback's fragment.
 */
package com.quadetec.android.quadetec.ui.fragment;

class PortfolioUpdateRunnable
  implements Runnable
{
  PortfolioUpdateRunnable(PortfolioUpdateCallback p)
  {
    listener=p;
  }
  final PortfolioUpdateCallback listener;

  @Override
  public void run()
  {
    listener.fragment.updateDelayIcon();
  }
}
