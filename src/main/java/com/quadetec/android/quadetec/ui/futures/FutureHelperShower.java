/*
 * Runnable that loads the futures online helper layout, passing its XML name, the fragment's app
 * context and the root view of headScroll to SymbolCache.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class FutureHelperShower
  implements Runnable
{
  final FuturesQuoteFragment host;

  FutureHelperShower(FuturesQuoteFragment fragment)
  {
    this.host = fragment;
  }

  @Override
  public void run()
  {
    SymbolCache.loadSymbol("online_helper_future.xml", this.host.appContext, this.host.headScroll.getRootView());
  }
}
