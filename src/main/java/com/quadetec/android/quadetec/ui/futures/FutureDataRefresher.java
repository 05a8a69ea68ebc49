/*
 * Runnable that resets the sector state, reselects the fragment's current subject, redraws the
 * list and then requests quotes for rows 0 through 11 of the selected codes.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.data.commodity.Sector;

class FutureDataRefresher
  implements Runnable
{
  final CompletionHandler host;

  FutureDataRefresher(CompletionHandler controller)
  {
    this.host = controller;
  }

  @Override
  public void run()
  {
    Sector.setResetFlag();
    this.host.fragment.selectItem(this.host.fragment.selectedIndex);
    FuturesQuoteFragment.adapter.notifyDataSetChanged();
    // request quotes for the first 12 rows
    Sector.requestPage(0, 12, this.host.fragment.selectedCodes);
  }
}
