/*
 * Handles one quote update on the UI thread. It logs, starts an implied-volatility thread unless a
 * portfolio load is running, and always queues a list refresh.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;

class PortfolioValueUpdateTask
  implements Runnable
{
  final PortfolioValueListener listener;

  PortfolioValueUpdateTask(PortfolioValueListener valueListener)
  {
    listener = valueListener;
  }

  @Override
  public void run()
  {
    Log.d("testWA", "mUpdateListener" + this.listener.owner.refreshCount);

	if (!this.listener.owner.isLoading) {
		this.listener.owner.startImpliedVolCalc();
	}

	this.listener.owner.refreshView();

  }
}
