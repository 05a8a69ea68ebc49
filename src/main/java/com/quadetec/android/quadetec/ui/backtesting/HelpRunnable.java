/*
 * Posted runnable that loads the backtesting help XML through SymbolCache, using the root view
 * reached from radioAll as the target.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelpRunnable implements Runnable {
  HelpRunnable(BackTestingRange range)
  {
	    this.range = range;
  }

  @Override
  public void run()
  {    
	SymbolCache.loadSymbol("online_helper_backtesting.xml", this.range, this.range.radioAll.getRootView());
  }
  
  final BackTestingRange range;
}
