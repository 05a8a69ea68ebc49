/*
 * Runnable that the panel posts to scroll the static header strip horizontally to scrollPosition,
 * with a vertical offset of 0.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class HeaderScrollTask
  implements Runnable
{
  final KpiResultsPanel panel;

  HeaderScrollTask(KpiResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void run() {
    KpiResultsPanel.listHeader.scrollTo(KpiResultsPanel.scrollPosition, 0);
  }
}
