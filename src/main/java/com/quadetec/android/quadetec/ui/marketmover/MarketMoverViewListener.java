/*
 * Relays each market mover update to the UI thread by running the view's refreshTask through its
 * activity's runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import com.quadetec.android.quadetec.data.quote.MarketMoverListener;

class MarketMoverViewListener implements MarketMoverListener {
  final MarketMoverVIEW view;

  MarketMoverViewListener(MarketMoverVIEW view) {
    this.view = view;
  }

  @Override
  public void onUpdate() {
    view.activity.runOnUiThread(view.refreshTask);
  }

}
