/*
 * Posted to the UI thread by RefreshListenerBridge. It redraws the stock activity through
 * refreshViews.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class RefreshRunnable implements Runnable
{
	final RefreshListenerBridge parent;

	RefreshRunnable(RefreshListenerBridge s)
	{
		this.parent = s;
	}

	@Override
	public void run()
	{
		parent.owner.stock.refreshViews();
	}
}
