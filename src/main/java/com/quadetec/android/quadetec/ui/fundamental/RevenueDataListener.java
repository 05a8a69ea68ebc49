/*
 * Receives data-status callbacks from DatabaseManager for RevenueFragment. It ignores updates for
 * any entry other than the fragment's current company, compared by reference. For a match, it
 * posts a HistoricRevenueRunnable carrying the table's enum name onto the UI thread of the static
 * host activity.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class RevenueDataListener
  implements StatusCallback
{
  final RevenueFragment revenueFragment;

  RevenueDataListener(RevenueFragment revenueFragment)
  {
    this.revenueFragment = revenueFragment;
  }

  @Override
  public void onStatusChanged(PortfolioEntry portfolioEntry, DataTable dataTable)
  {
    Log.d("come", "update company" + (portfolioEntry == revenueFragment.company));
    Log.d("come", "OptionNumber =" + revenueFragment.optionNumber);
    // The enum constant's name, for example "HISTORIC_REVENUE", is the key passed on to the
    // runnable.
    String tableKey = dataTable.name();
    if (portfolioEntry == revenueFragment.company)
    {
      Log.d("come", "update pi = 0");
      // hostActivity is cleared in onDestroyView, so updates arriving after the view is gone are
      // dropped instead of posted.
      if (RevenueFragment.hostActivity != null)
        RevenueFragment.hostActivity.runOnUiThread(new HistoricRevenueRunnable(this, tableKey));
    }
  }
}
