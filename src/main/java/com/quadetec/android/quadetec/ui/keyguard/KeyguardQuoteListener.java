/*
 * Tick listener that posts the view's updateRunnable to the UI thread for any item update; the
 * entry is ignored, because the redraw rereads the view's first quote.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

public class KeyguardQuoteListener
  implements ItemUpdatedListener
{
  final KeyguardView host;

  public KeyguardQuoteListener(KeyguardView view)
  {
    this.host = view;
  }

  @Override
  public void onItemUpdated(PortfolioEntry entry)
  {
    this.host.activity.runOnUiThread(this.host.updateRunnable);
  }
}
