/*
 * Calls stock.waitThenRefresh when run, so the refresh can be posted as a Runnable.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class StockRefreshRunnable implements Runnable
{
	final CN_Stock stock;
	
	StockRefreshRunnable(CN_Stock stock)
	{
		this.stock = stock;
	}
	
    public void run()
    {
    	stock.waitThenRefresh();
    }
}
