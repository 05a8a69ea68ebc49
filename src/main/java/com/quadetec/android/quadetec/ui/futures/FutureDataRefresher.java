package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.data.commodity.Sector;

class FutureDataRefresher
  implements Runnable
{
  final FutureController host;

  FutureDataRefresher(FutureController controller)
  {
    this.host = controller;
  }

  @Override
  public void run()
  {
    // Sector state is cleared before reselecting the subject, so the list rebinds from fresh data,
    // not stale rows.
    Sector.reset();
    this.host.fragment.selectSubject(this.host.fragment.selectedIndex);
    FutureFragment.listAdapter.notifyDataSetChanged();
    // request quotes for the first 12 rows
    Sector.requestRange(0, 12, this.host.fragment.subjectKey);
  }
}
