/*
 * Runnable that makes the activity held by the given listener tell its list adapter that the data
 * changed, so the list redraws.
 */
package com.quadetec.android.quadetec.ui.order;

class AdapterRefresher
	implements Runnable
{

	final StockUpdateListener holder;

	AdapterRefresher(StockUpdateListener stockUpdateListener)
	{
		holder = stockUpdateListener;
	}

	public void run()
	{
		holder.activity.listAdapter.notifyDataSetChanged();
	}
}
