/*
 * Database status callback registered by selectStock. When the reported entry is the panel's
 * selectedDetail, compared by reference, it runs refreshTask through runOnUiThread; all other
 * entries are ignored.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class StockDataListener
  implements StatusCallback
{
  final KpiResultsPanel panel;

  StockDataListener(KpiResultsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onStatusChanged(PortfolioEntry entry, DataTable table) {
    if (entry == this.panel.selectedDetail) {
      this.panel.runOnUiThread(this.panel.refreshTask);
    }
  }
}
