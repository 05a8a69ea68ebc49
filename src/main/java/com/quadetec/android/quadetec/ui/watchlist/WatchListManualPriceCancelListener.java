/*
 * Cancel handler for the manual-price dialog; its body is empty, and AlertDialog closes the dialog
 * on the button press.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class WatchListManualPriceCancelListener implements DialogInterface.OnClickListener
{
  final WatchListManualPriceClick owner;
  
  WatchListManualPriceCancelListener(final WatchListManualPriceClick owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
