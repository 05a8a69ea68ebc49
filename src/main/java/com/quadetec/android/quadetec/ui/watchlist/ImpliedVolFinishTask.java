/*
 * Runs on the UI thread after an implied-volatility pass. It re-sorts the portfolio, queues a
 * refresh and then clears the activity's isCalculating flag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ImpliedVolFinishTask
  implements Runnable
{
  final ImpliedVolCalculator calculator;

  ImpliedVolFinishTask(ImpliedVolCalculator impliedVolCalculator)
  {
    calculator = impliedVolCalculator;
  }

  @Override
  public void run()
  {
    this.calculator.owner.sortPortfolio();
    this.calculator.owner.refreshView();
    this.calculator.owner.isCalculating = false;
  }
}
