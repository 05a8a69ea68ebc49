/*
 * Tells EodSearchActivity's list adapter that its data changed; rebuildFilteredList posts it to
 * the UI thread.
 */
package com.quadetec.android.quadetec.ui.trend;

class NotifyAdapterRunnable implements Runnable
{

	final EodSearchActivity host;

	NotifyAdapterRunnable(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void run()
	{
		host.listAdapter.notifyDataSetChanged();
	}

}
