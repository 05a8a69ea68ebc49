/*
 * Receives data status changes from DatabaseManager. When a change concerns the company the
 * fragment is showing, it posts an EpsUpdateRunnable carrying the table's ordinal to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/* package */class EpsUpdateListener implements com.quadetec.android.quadetec.data.fundamentals.StatusCallback {
  final EpsFragment owner;

  EpsUpdateListener(EpsFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onStatusChanged(PortfolioEntry company, DataTable dataTable) {

    Log.d("come", "update company" + (company == this.owner.company));

    Log.d("come", "OptionNumber =" + this.owner.optionNumber);
    int fa_company = dataTable.ordinal();
    // Compared by reference, so an update for a different PortfolioEntry object is ignored even if
    // it holds the same symbol.
    if (company == this.owner.company) {
      Log.d("come", "update pi = 0");
      Activity activity = this.owner.getActivity();
      // getActivity returns null once the fragment is detached, and the update is then dropped.
      if (activity != null) {
        activity.runOnUiThread(new EpsUpdateRunnable(this, fa_company));
      }
    }
  }
}
