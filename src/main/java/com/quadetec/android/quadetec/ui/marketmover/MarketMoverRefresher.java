/*
 * Does nothing while the view is paused; otherwise it reloads the items and then refreshes the
 * adapter.
 */
package com.quadetec.android.quadetec.ui.marketmover;

class MarketMoverRefresher implements Runnable {
  final MarketMoverVIEW view;

  MarketMoverRefresher(MarketMoverVIEW view) {
    this.view = view;
  }

  @Override
  public void run() {
    if (view.paused){
      return;
    }
    view.loadItems();
    view.refreshAdapter();
  }

}
