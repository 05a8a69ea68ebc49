/*
 * Runnable that the panel passes to runOnUiThread so that DetailPanel.refreshValues runs on the UI
 * thread after the selected entry changes.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class PanelRefreshTask
  implements Runnable
{
  final KpiResultsPanel panel;

  PanelRefreshTask(KpiResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void run() {
    DetailPanel.refreshValues();
  }
}
