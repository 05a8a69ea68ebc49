/*
 * Cancel handler for the stop-profit dialog. Its body is empty, so cancelling saves nothing, and
 * AlertDialog closes the dialog itself.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class WatchListStopProfitCancelListener implements DialogInterface.OnClickListener
{
  final WatchListStopProfitClick owner;
  
  WatchListStopProfitCancelListener(final WatchListStopProfitClick owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {

  }
}
