/*
 * On the UI thread, reloads the fragment's EPS view when the changed table is QUARTERLY_EPS. Other
 * tables, or a view that does not exist yet, cause nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;

/* package */class EpsUpdateRunnable implements Runnable {
  private final int ordinal;
  final EpsUpdateListener listener;

  EpsUpdateRunnable(EpsUpdateListener epsUpdateListener, int ordinal) {
    this.listener = epsUpdateListener;
    this.ordinal=ordinal;
  }

  public void run() {

    Log.d("come", "fa_company =" + this.ordinal);
    if (this.listener.owner.epsView != null) {
      // The stored value is a DataTable ordinal, while loadData receives a FundamentalTab ordinal;
      // these are two separate enums.
      if (ordinal == DataTable.QUARTERLY_EPS.ordinal()) {
        this.listener.owner.epsView.loadData(FundamentalTab.Quarterly_EPS.ordinal(), 0);
        return;
      }
    }
  }
}
